/*
 * The host must set a MenuListener before the dialog is shown, because a tap calls it directly and
 * the dialog then closes. The items keep a fixed order, so each type stands for one position: 1 is
 * the first channel, 7 favourites, 8 settings and 9 close.
 */
package com.lorsanex.xinhua_ja.ui.home.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.network.request.CategoryConstants;

/**
 * The column menu: six channels, favourites, settings and close, reported as types 1 to 9.
 */
public class MenuDialog extends DialogFragment {
    private MenuListener menuListener;

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void show(FragmentManager manager) {
        show(manager, "menu");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The first label is a literal, the next five come from CategoryConstants and the last
        // three from string resources.
        String[] items = {"中国ニュース", CategoryConstants.categoryPolitics, CategoryConstants.categorySociety,
                CategoryConstants.categoryEntertainment, CategoryConstants.categoryInternational,
                CategoryConstants.categoryPhoto, getString(R.string.favorites), getString(R.string.settings),
                getString(R.string.close)};
        // The index which starts at 0, so adding 1 turns position 0 into type 1. Settings, at
        // index 7, becomes 8.
        return new AlertDialog.Builder(getActivity())
                .setItems(items, (d, which) -> menuListener.onMenuItemSelected(which + 1))
                .create();
    }

    public interface MenuListener {
        void onMenuItemSelected(int itemType);
    }
}
