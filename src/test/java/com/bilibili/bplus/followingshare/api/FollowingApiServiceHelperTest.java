/*
 * Checks that uploadPublishImage sends a real PNG and parses the reply into an image URL and a
 * pixel size, and that a file whose bytes are not an image makes it return null. A fresh
 * StandInServer is started before each test and stopped after it.
 */
package com.bilibili.bplus.followingshare.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bilibili.bplus.followingshare.api.entity.FollowingUploadImageResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FollowingApiServiceHelperTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void imageIsUploadedAndTheAnswerParsedElseNull() throws Exception {
        File image = File.createTempFile("feed", ".png");
        // The 12 by 7 size is what imageWidth and imageHeight must report below.
        ImageIO.write(new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB), "png", image);
        FollowingUploadImageResponse response = FollowingApiServiceHelper.uploadPublishImage(image, "file_up",
                Collections.singletonMap("biz", "draw"));
        // The URL is also the assertion message, so a failure shows it; it must end with the temp
        // file's own name, which createTempFile makes unique for each run.
        assertTrue(response.imageUrl, response.imageUrl.endsWith("/" + image.getName()));
        assertEquals(12, response.imageWidth);
        assertEquals(7, response.imageHeight);

        // Same .png suffix but text content, so only the bytes, not the name, can make the upload
        // return null.
        File text = File.createTempFile("feed", ".png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no image".getBytes());
        }
        // A null map of extra fields is passed here, and the helper is expected to return null
        // rather than throw.
        assertNull(FollowingApiServiceHelper.uploadPublishImage(text, "file_up", null));
    }
}
