/*
 * Follows an avatar change from the more menu's sheet to the camera. The test plays the camera's
 * part by writing a JPEG to the output Uri it was handed. It then checks that the upload ends with
 * the stored user's avatar URL on the test server and the local photo deleted.
 */
package com.elrenor.teacher.ui.activity.user.modify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.service.UserRepository;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.elrenor.teacher.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ModifyPortraitTest extends AppTest {

    @Test
    public void aTakenPhotoIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        signIn();
        ModifyPortraitActivity screen = open(ModifyPortraitActivity.class, new Intent(app, ModifyPortraitActivity.class)).get();
        screen.getToolbar().getMenu().performIdentifierAction(R.id.action_more, 0);
        Dialog sheet = dialog();
        assertTrue(clickText(sheet.getWindow().getDecorView(), "拍照"));
        // Choosing 拍照 dismisses the sheet before the camera intent is started.
        assertFalse(sheet.isShowing());

        // the camera writes a 300x200 photo to the output Uri it was given
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // ImageIO writes a real 300x200 JPEG, so the crop and upload that follow have decodable
        // image data.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result intent is empty, so the screen has to read the photo from the output Uri it
        // chose itself, not from the returned data.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        String avatar = server.baseUrl() + "oss/images/u1.jpg";
        waitFor(() -> avatar.equals(UserRepository.getInstance(app).getUser().getHeadProtrait()));
        // The temporary photo file is deleted after the upload, which is checked by polling until
        // it no longer exists.
        waitFor(() -> !photo.exists());
    }
}
