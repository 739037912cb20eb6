/*
 * Checks that the generated Parceler wrappers carry four model types through an Android Parcel.
 * roundTrip wraps the model, writes it, rewinds the parcel and rebuilds the model through the
 * matching creator. Then the copied fields are compared with the ones that were set.
 */
package com.lorrezo.android.models.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.ParcelWrapper;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableWrappersTest {
    /**
     * The data position must go back to 0 after writing, or createFromParcel would start reading
     * at the end. The copy is taken out before the parcel is recycled into the pool.
     */
    private static <T> T roundTrip(Parcelable wrapper, Parcelable.Creator<? extends ParcelWrapper<T>> creator) {
        Parcel parcel = Parcel.obtain();
        wrapper.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel).getParcel();
        parcel.recycle();
        return copy;
    }

    @Test
    public void wrappersCarryTheirModelsThroughAParcel() {
        Mention mention = new Mention();
        mention.setScreenName("bo");
        mention.setOffsetEnd(9);
        mention.setReplyTarget(true);
        // Only the three fields set above are checked on the copy.
        Mention mentionCopy = roundTrip(new Mention$$Parcelable(mention), Mention$$Parcelable.CREATOR);
        assertEquals("bo", mentionCopy.getScreenName());
        assertEquals(9, mentionCopy.getOffsetEnd());
        assertTrue(mentionCopy.isReplyTarget());

        MessageVideo video = new MessageVideo();
        video.setId(6);
        video.setVideoURI("https://cdn/v.mp4");
        video.setSize(2048);
        // The thumbnail checks that a nested object also travels through the parcel, by way of its
        // public uri field.
        ResourceLink thumbnail = new ResourceLink();
        thumbnail.uri = "https://cdn/t.png";
        video.setVideoThumbnail(thumbnail);
        MessageVideo videoCopy = roundTrip(new MessageVideo$$Parcelable(video), MessageVideo$$Parcelable.CREATOR);
        assertEquals(6, videoCopy.getId());
        assertEquals("https://cdn/v.mp4", videoCopy.getVideoURI());
        assertEquals(2048, videoCopy.getSize());
        assertEquals("https://cdn/t.png", videoCopy.getVideoThumbnail().uri);

        PublishingSocialImage image = new PublishingSocialImage();
        image.setFullImage("https://img/a.png");
        image.setTargetId(4);
        PublishingSocialImage imageCopy = roundTrip(new PublishingSocialImage$$Parcelable(image), PublishingSocialImage$$Parcelable.CREATOR);
        assertEquals("https://img/a.png", imageCopy.getFullImage());
        assertEquals(4, imageCopy.getTargetId());

        ScwAssignee assignee = new ScwAssignee("Team A");
        assignee.setType(2);
        assignee.setCompanyDirectoryId("dir-1");
        ScwAssignee assigneeCopy = roundTrip(new ScwAssignee$$Parcelable(assignee), ScwAssignee$$Parcelable.CREATOR);
        // The assignee is compared as a whole, so this check depends on ScwAssignee's equals.
        assertEquals(assignee, assigneeCopy);
    }
}
