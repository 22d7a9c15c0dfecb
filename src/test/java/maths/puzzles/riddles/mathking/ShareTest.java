/*
 * Robolectric test that taps Share on level 2 and checks that the chooser it starts wraps an
 * ACTION_SEND of a PNG with text, and that the attached image decodes to the size of the window.
 */
package maths.puzzles.riddles.mathking;

import static maths.puzzles.riddles.mathking.PlayHelper.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareSendsAPictureOfTheScreenThroughTheChooser() throws Exception {
        GamePlay game = PlayHelper.startAtLevel(2);
        PlayHelper.click(game, R.id.share);

        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose an app", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Without the read grant, the chosen app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("solve this puzzle"));

        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream through the content resolver proves the URI resolves to a decodable
        // image.
        Bitmap picture = BitmapFactory.decodeStream(app().getContentResolver().openInputStream(stream));
        View screen = game.getWindow().getDecorView();
        // A zero width would make the size checks pass trivially.
        assertTrue(screen.getWidth() > 0);
        assertEquals(screen.getWidth(), picture.getWidth());
        assertEquals(screen.getHeight(), picture.getHeight());
    }
}
