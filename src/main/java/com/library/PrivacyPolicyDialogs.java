/*
 * Builds a modal dialog with two buttons and shows it under the tag "privacy". The host must call
 * setDismissDialogs before showing it, because the decline button calls the listener directly.
 */
package com.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.utils.SpUtils;
import com.mob.MobSDK;

/**
 * Asks for consent on first launch: agreeing stores "isFirst" and submits the grant, declining
 * lets the host close its page.
 */
public class PrivacyPolicyDialogs extends DialogFragment {
    private DismissDialogs dismissDialogs;

    public void setDismissDialogs(DismissDialogs dismissDialogs) {
        this.dismissDialogs = dismissDialogs;
    }

    public void show(FragmentManager manager) {
        show(manager, "privacy");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot close it, so the user has to pick one of the two
        // buttons.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_content)
                .setPositiveButton(R.string.agree, (d, which) -> {
                    // The flag is written before the grant is reported to MobSDK, and the
                    // AlertDialog then closes by its default button handling.
                    SpUtils.getInstance(getActivity()).putBoolean("isFirst", true);
                    MobSDK.submitPolicyGrantResult(true, null);
                })
                .setNegativeButton(R.string.disagree, (d, which) -> dismissDialogs.finishPage())
                .create();
    }

    public interface DismissDialogs {
        void finishPage();
    }
}
