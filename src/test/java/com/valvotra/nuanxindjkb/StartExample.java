/*
 * Renders the two launcher screens for viewing. Each test starts its activity with AppTest's
 * helpers, lays the window out at 720x1280, prints every visible non-empty text depth-first, and
 * draws the view tree into a bitmap written as a PNG under target/. Nothing is asserted, so a test
 * fails only if starting, drawing or writing throws. Native graphics mode makes draw render real
 * pixels.
 */
package com.valvotra.nuanxindjkb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.activity.MainActivity;
import com.valvotra.nuanxindjkb.activity.kezi.MyLoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts each launcher activity as the host would, against the stand-in API server, prints the
 * texts on its screen and writes a PNG of it to target/. Run through the README's commands.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void catalogue() throws Exception {
        show(start(MainActivity.class), "catalogue");
    }

    @Test
    public void shop() throws Exception {
        show(start(MyLoginActivity.class), "shop");
    }

    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        FileOutputStream out = new FileOutputStream("target/" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen written to target/" + name + ".png");
    }

    private void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children, so hidden
        // texts are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
