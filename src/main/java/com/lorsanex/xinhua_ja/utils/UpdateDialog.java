/*
 * A DialogFragment that shows an alert titled with the version name and carrying the update text.
 * Its positive button opens the download URL through an ACTION_VIEW intent, and the negative one
 * just dismisses. It is shown under the fragment tag "update".
 */
package com.lorsanex.xinhua_ja.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.bean.VersionUpdateBean;

public class UpdateDialog extends DialogFragment {
    /**
     * Set by newInstance and read when onCreateDialog builds the alert.
     */
    private VersionUpdateBean.DataBean data;

    public static UpdateDialog newInstance(VersionUpdateBean.DataBean data) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.data = data;
        return dialog;
    }

    public void show(FragmentManager manager) {
        // "update" is the tag callers use with findFragmentByTag to tell whether the dialog is
        // showing.
        show(manager, "update");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(data.getVersionName())
                .setMessage(data.getContent())
                .setPositiveButton(R.string.update, (d, which) ->
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl()))))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
