/*
 * Only wraps a Context; package classes read it through the static getContext rather than an
 * instance getter.
 */
package com.media.PobedaTVBox;

import android.content.Context;

// The parser of an ActionPopup's menu items: ActionMenuItem reads its titles and icons through its context.
class ActionMenuParser {
    private Context context;

    ActionMenuParser(Context context) {
        this.context = context;
    }

    static Context getContext(ActionMenuParser parser) {
        return parser.context;
    }
}
