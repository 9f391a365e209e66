/*
 * A single Robolectric test that drives the doctor page rather than asserting. It reuses
 * DocDetailActivityTest's server start and open helpers, then dumps the texts depth first and
 * renders the decor view into a bitmap. NATIVE graphics mode makes Canvas draw real pixels.
 */
package com.dallerio.basic.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/** The start: the page for -Ddocid (default 1) on the stub server, its texts, target/docdetail.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocDetailLaunch {
    @Test
    public void launch() throws Exception {
        DocDetailActivityTest.startServer();
        View root = DocDetailActivityTest.open(System.getProperty("docid", "1")).getWindow().getDecorView();
        Thread.sleep(500); // the photo
        // Runs tasks queued during the sleep before the texts are read and drawn.
        ShadowLooper.idleMainLooper();
        print(root);
        // The size comes from the laid-out decor view. The target folder must already exist, or
        // FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/docdetail.png"));
    }

    private static void print(View v) {
        // Visits children in index order and skips empty TextViews; subclasses such as Button
        // count as TextViews.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            System.out.println(((TextView) v).getText());
        }
    }
}
