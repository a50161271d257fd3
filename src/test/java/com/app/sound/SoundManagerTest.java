/*
 * Checks that a sound plays on both channels at the media stream's volume taken as a share of its
 * maximum.
 */
package com.app.sound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.app.view.TestSurface;
import com.lf.android.plane.R;
import com.velvatra.android.addemo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void playsAtTheMediaStreamsVolumeRatio() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// With a maximum of 15 and a volume of 6, the expected ratio is 6 / 15 = 0.4. Sound 6 is
		// expected to play the pickup resource once.
		shadowOf(audio).setStreamMaxVolume(15);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		SoundManager sounds = ReflectionHelpers.getField(activity, "soundManager");
		sounds.playSound(6, 0);
		List<ShadowSoundPool.Playback> played =
				shadowOf(TestSurface.sounds(activity)).getResourcePlaybacks(R.raw.get_goods);
		assertEquals(1, played.size());
		assertEquals(0.4f, played.get(0).leftVolume, 1e-6);
		assertEquals(0.4f, played.get(0).rightVolume, 1e-6);
	}
}
