/*
 * Drives FullScreen under Robolectric through what a user sees. It covers which wallpaper an id
 * opens, wrap-around navigation, pinch zoom and pan limits on imgDisplay, and the set-wallpaper
 * and share intents with their saved files. It also covers the interstitial after back or set
 * wallpaper, cache clearing on a click, and getImageContentUri's lookup. Images are checked by
 * decoding the expected drawable and comparing it with sameAs against the bitmap actually shown.
 * Interstitials are counted through the InterstitialAd log tag, after the main looper is idled so
 * that a load posted there has run.
 */
package com.galmebex.hd.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {

    /** Starts FullScreen as the host does: an Intent whose extras carry the int "id". */
    private static FullScreen open(int id) {
        // setup() drives create, start and resume, so the views and the first image exist when a
        // test reads them.
        return Robolectric.buildActivity(FullScreen.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static Bitmap shown(FullScreen activity) {
        // Casts to BitmapDrawable, so every image check fails with ClassCastException if
        // imgDisplay holds another kind of drawable.
        return ((BitmapDrawable) activity.imgDisplay.getDrawable()).getBitmap();
    }

    private static void assertShows(FullScreen activity, int drawable) {
        // sameAs compares dimensions, config and every pixel, so a scaled copy would not match.
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), drawable).sameAs(shown(activity)));
    }

    @Test
    public void opensTheWallpaperThatIdNames() {
        // Ids are zero-based positions, so 5 names the sixth wallpaper, a6.
        FullScreen activity = open(5);
        assertShows(activity, R.drawable.a6);
    }

    @Test
    public void extrasWithoutIdShowTheFirstWallpaper() {
        // Without an "id" extra, the activity is expected to fall back to position 0.
        FullScreen activity = Robolectric.buildActivity(FullScreen.class,
                new Intent().putExtra("other", 7)).setup().get();
        assertShows(activity, R.drawable.a1);
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // Starts at 102, the last of the 103. Next wraps to 0, prev from 0 wraps back to 102, and
        // a second prev steps normally to 101.
        FullScreen activity = open(102);
        activity.findViewById(R.id.nxt).performClick();
        assertShows(activity, R.drawable.a1);
        activity.findViewById(R.id.prev).performClick();
        assertShows(activity, R.drawable.a103);
        activity.findViewById(R.id.prev).performClick();
        assertShows(activity, R.drawable.a102);
    }

    /** Sends the view a touch event with a pointer at each (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        // A trailing odd value is dropped by the integer division; each pointer's id equals its
        // index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(Matrix matrix) {
        // getValues fills the nine entries row by row, and the Matrix constants such as MSCALE_X
        // and MTRANS_X index them.
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void pinchZoomsPanStopsAtTheEdgeAndNextUndoesTheZoom() {
        FullScreen activity = open(0);
        View view = activity.imgDisplay;
        // This is the fit-only matrix, read before any gesture, so later states can be compared
        // with it.
        float[] fit = values(activity.imgDisplay.getImageMatrix());

        touch(view, MotionEvent.ACTION_DOWN, 140, 150);
        // The second finger goes down as pointer index 1, which is packed into the action's upper
        // bits.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 150, 180, 150);
        // Over these two moves the fingers spread from 40 apart to 520. That is a thirteen-fold
        // span, far past the fourfold MAX_ZOOM, while the assertion asks only for more than twice
        // the fit scale.
        touch(view, MotionEvent.ACTION_MOVE, 60, 150, 260, 150);
        touch(view, MotionEvent.ACTION_MOVE, -100, 150, 420, 150);
        // Lifting pointer 1 leaves pointer 0 at x -100, which becomes the origin of the next pan.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -100, 150, 420, 150);
        float[] zoomed = values(activity.imgDisplay.getImageMatrix());
        assertTrue(zoomed[Matrix.MSCALE_X] > fit[Matrix.MSCALE_X] * 2);

        // A drag to the right moves the image until its left edge meets the view's, no further.
        touch(view, MotionEvent.ACTION_MOVE, -60, 150);
        // Moving from -100 to -60 is a 40-pixel drag, and the image still has room on its left, so
        // all 40 pixels apply.
        assertEquals(zoomed[Matrix.MTRANS_X] + 40, values(activity.imgDisplay.getImageMatrix())[Matrix.MTRANS_X], 0.01f);
        // A 2060-pixel drag overshoots, and keepOver pulls the left edge back to x 0, leaving a
        // translation of 0.
        touch(view, MotionEvent.ACTION_MOVE, 2000, 150);
        // UP is not a MOVE, so it does not pan.
        touch(view, MotionEvent.ACTION_UP, 2000, 150);
        assertEquals(0, values(activity.imgDisplay.getImageMatrix())[Matrix.MTRANS_X], 0.01f);

        activity.findViewById(R.id.nxt).performClick();
        // Exact equality means next must clear the zoom. It also means the next wallpaper must fit
        // with exactly the same matrix as the first.
        assertTrue(Arrays.equals(fit, values(activity.imgDisplay.getImageMatrix())));
    }

    @Test
    public void setWallpaperOffersASavedCopyOfTheShownImage() {
        FullScreen activity = open(3);
        activity.findViewById(R.id.llSetWallpaper).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The expected shape is an ACTION_ATTACH_DATA intent wrapped in a chooser that carries a
        // content Uri.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
        // fileNew is the copy the activity saved; decoding it must give back the shown bitmap.
        assertTrue(BitmapFactory.decodeFile(activity.fileNew.getPath()).sameAs(shown(activity)));

        // Idling runs the load callback that loadAd posted to the main looper, and exactly one log
        // line means show ran once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void shareSendsAFileOfTheShownImage() {
        FullScreen activity = open(8);
        activity.findViewById(R.id.shareimage).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Share is expected to pass a plain file Uri, unlike set wallpaper's content Uri.
        assertEquals("file", stream.getScheme());
        assertTrue(BitmapFactory.decodeFile(stream.getPath()).sameAs(shown(activity)));
    }

    @Test
    public void backFinishesAndShowsAnInterstitial() {
        FullScreen activity = open(0);
        activity.onBackPressed();
        // Back must finish the activity and still show one interstitial once the looper is idled.
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void aClickEmptiesTheCacheDirectory() throws Exception {
        FullScreen activity = open(0);
        // A file inside a nested directory, plus one at the top level, checks that the deletion
        // recurses. The cache must end empty, so the directory itself has to go too.
        File dir = new File(activity.getCacheDir(), "thumbs");
        dir.mkdirs();
        new File(dir, "t.png").createNewFile();
        new File(activity.getCacheDir(), "old.jpg").createNewFile();

        // Any click is expected to clear the cache; next is used here.
        activity.findViewById(R.id.nxt).performClick();
        assertEquals(0, activity.getCacheDir().list().length);
    }

    @Test
    public void imageContentUriReusesAnIndexedFileAndIsNullForAMissingOne() throws Exception {
        FullScreen activity = open(0);
        // With no cursor registered for the images Uri, the lookup must give null.
        assertNull(FullScreen.getImageContentUri(activity, new File(activity.getFilesDir(), "none.png")));

        RoboCursor indexed = new RoboCursor();
        indexed.setColumnNames(Collections.singletonList(MediaStore.Images.Media._ID));
        indexed.setResults(new Object[][] { { 42 } });
        // Both calls pass the same missing file. The second one gets a row only because the shadow
        // resolver returns this cursor for any query on EXTERNAL_CONTENT_URI, so the path in the
        // selection is never really matched.
        shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, indexed);
        assertEquals(Uri.parse("content://media/external/images/media/42"),
                FullScreen.getImageContentUri(activity, new File(activity.getFilesDir(), "none.png")));
    }
}
