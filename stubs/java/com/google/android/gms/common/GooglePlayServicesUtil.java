/*
 * Stand-in for Google Play services' availability check (a host service, not rebuilt): the
 * stand-ins are always there, so the check answers SUCCESS and no error dialog is offered.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Null for every code here; the real method gives a dialog for resolvable errors.
        return null;
    }
}
