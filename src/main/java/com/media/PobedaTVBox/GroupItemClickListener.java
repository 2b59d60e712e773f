package com.media.PobedaTVBox;

import android.view.View;
import android.widget.AdapterView;

import com.media.PobedaTVBox.adapter.GroupDialogAdapter;

class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GroupDialog dialog;
  
  GroupItemClickListener(GroupDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    GroupDialog.setMode(dialog, GroupKeys.eGroups);
    GroupDialogAdapter adapter = (GroupDialogAdapter)GroupDialog.getGroupList(dialog).getAdapter();
    if (adapter != null) {
      GroupDialog.setSelectedGroup(dialog, adapter.getItem(position));
    }
    dialog.groupSelected = true;
    dialog.cancel();
  }
}
