/*
 * Exercises the three FlowTagLayout tag groups on ProDetailsAcitivy and the CanShuDialog opened
 * from pro_details_tv. Each group keeps at most one selected tag, so a later tap moves the
 * selection. Tags at odd positions ignore taps altogether. The dialog is found in the support
 * fragment manager by its class name, and its wzd button must open AddPersonalInfoActivity.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.Window;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myview.dialog.CanShuDialog;
import com.valvotra.nuanxindjkb.myview.frayout.FlowTagLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ProDetailsAcitivyTest extends AppTest {

    @Test
    public void tagsSelectOnePerGroupAndTheDialogOpensTheAddressForm() {
        ProDetailsAcitivy activity = start(ProDetailsAcitivy.class);
        FlowTagLayout sizes = tags(activity, R.id.size_flow_layout1);
        FlowTagLayout colors = tags(activity, R.id.size_flow_layout2);
        FlowTagLayout delivery = tags(activity, R.id.size_flow_layout3);
        // The groups hold 5, 6 and 3 tags; the taps below index into them, so these positions must
        // exist.
        assertEquals(5, sizes.getChildCount());
        assertEquals(6, colors.getChildCount());
        assertEquals(3, delivery.getChildCount());

        // Positions 2 and then 4 are both even, so the selection moves from 2 to 4 rather than
        // staying on the first tap. The tap on the colour group leaves the size group untouched.
        tap(sizes, 2);
        tap(sizes, 4);
        tap(colors, 0);
        assertTrue(sizes.getChildAt(4).isSelected());
        assertFalse(sizes.getChildAt(2).isSelected());
        assertTrue(colors.getChildAt(0).isSelected());

        click(activity, R.id.pro_details_tv);
        // The dialog is shown under the tag CanShuDialog.class.getName(); any other tag would make
        // this lookup return null and the next line throw.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CanShuDialog.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.getDialog().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        dialog.getView().findViewById(R.id.can_shu_dialog_wzd_tv).performClick();
        settle();
        Intent next = nextStarted(activity);
        assertEquals(AddPersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries no isinfo extra at all, not even an empty one.
        assertNull(next.getStringExtra("isinfo"));
    }

    @Test
    public void tagsAtOddPositionsAreRefused() {
        ProDetailsAcitivy activity = start(ProDetailsAcitivy.class);
        // Every group is tried. After tapping 0 and then 1, position 0 must still be selected, so
        // an odd tap neither selects itself nor clears the current choice.
        int[] groups = {R.id.size_flow_layout1, R.id.size_flow_layout2, R.id.size_flow_layout3};
        for (int id : groups) {
            FlowTagLayout group = tags(activity, id);
            tap(group, 0);
            tap(group, 1);
            assertTrue(group.getChildAt(0).isSelected());
            assertFalse(group.getChildAt(1).isSelected());
        }
    }

    private static FlowTagLayout tags(ProDetailsAcitivy activity, int id) {
        return (FlowTagLayout) activity.findViewById(id);
    }

    /**
     * Clicks the child view directly and then calls settle, so the caller reads selection state
     * only after the tap's work has run.
     */
    private static void tap(FlowTagLayout group, int position) {
        group.getChildAt(position).performClick();
        settle();
    }
}
