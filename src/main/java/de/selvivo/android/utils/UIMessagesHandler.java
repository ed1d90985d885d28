/*
 * Shows a message as a short Toast in the given context; it is injected through its empty
 * constructor.
 */
package de.selvivo.android.utils;

import android.content.Context;
import android.widget.Toast;

import javax.inject.Inject;

public class UIMessagesHandler {

    @Inject
    public UIMessagesHandler() {
    }

    public void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
