/*
 * Static helpers the screen tests use to read and drive views by what they show. text flattens a
 * view tree's visible TextViews into one string, and rows binds every adapter position into a
 * fresh holder so rows off screen can be read too. clickRow finds a row in that string and clicks
 * it. fragment and list reach a page's RecyclerView, while dialog and alert read Robolectric's
 * record of the latest dialog.
 */
package com.elrenor.teacher;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the screen tests: what a view tree shows, rows, fragments and the latest dialog. */
public final class Screen {

    private Screen() {
    }

    /** The texts of the shown TextViews under the view, each followed by '|'. */
    public static String text(View view) {
        // A view that is not VISIBLE hides its whole subtree. Only the view's own visibility is
        // checked, and ancestors are covered by the recursion from the root.
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        // A TextView is treated as a leaf; Button and EditText are TextViews too, so their texts
        // appear. For example, a row with two TextViews showing "a" and "b" gives "a|b|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Clicks the view and runs what the click posted (ButterKnife takes one click per main-loop turn). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the TextView under the root that shows exactly the text. */
    public static boolean clickText(View root, String shown) {
        // Depth-first search in child order. The result is performClick's own return, so a
        // matching view with no click listener gives false and the search moves on. The match is
        // exact, unlike clickRow's substring match, and visibility is not checked.
        if (root instanceof TextView && shown.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), shown)) return true;
            }
        }
        return false;
    }

    /**
     * What each row of the list shows (all rows, bound one by one), joined. A row whose view the
     * adapter hands out already attached (the empty view the list shows) shows nothing.
     */
    public static String rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder;
            try {
                // RecyclerView throws IllegalStateException when the adapter hands out a view that
                // already has a parent. Such a row still adds one line, so line numbers keep
                // matching adapter positions.
                holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            } catch (IllegalStateException attached) {
                out.append('\n');
                continue;
            }
            adapter.bindViewHolder(holder, i);
            // Each row ends in '\n': rows showing "a" and "b" give "a|\nb|\n", and an adapter with
            // no items gives "".
            out.append(text(holder.itemView)).append('\n');
        }
        return out.toString();
    }

    /** Scrolls to the list's row that shows the text and clicks it. */
    public static void clickRow(RecyclerView list, String shown) {
        // The index matches the adapter position only while no row's text holds a line break
        // itself; split also drops trailing empty lines, which holds no match anyway.
        String[] rows = rows(list).split("\n");
        for (int i = 0; i < rows.length; i++) {
            // A substring match: the first row whose text contains it is taken.
            if (rows[i].contains(shown)) {
                list.scrollToPosition(i);
                // Scrolling and then idling lays the row out, so findViewHolderForAdapterPosition
                // returns an attached holder instead of null.
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    /** The fragment of the type among the manager's fragments. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // getFragments lists the fragments currently added; the first instance of the type, or of
        // a subclass, is returned.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of a page made of fragment_recycle. */
    public static RecyclerView list(Fragment page) {
        // getView is null until the fragment has created its view, so the page must already be
        // shown.
        return page.getView().findViewById(R.id.recycler);
    }

    /** The dialog shown last, which must be showing. */
    public static Dialog dialog() {
        // The latest dialog stays recorded after it is dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The latest dialog if it is a showing AlertDialog saying the text, else null. */
    public static android.app.AlertDialog alert(String saying) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Matches only the framework AlertDialog; a support-library AlertDialog is a different
        // class and gives null. The message is matched by substring, and a null message becomes
        // the text "null".
        return dialog instanceof android.app.AlertDialog && dialog.isShowing()
                && String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()).contains(saying)
                ? (android.app.AlertDialog) dialog : null;
    }
}
