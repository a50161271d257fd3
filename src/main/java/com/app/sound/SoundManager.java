/*
 * Loads seven short effects into a SoundPool under fixed integer keys 1 to 7. Each effect plays at
 * a volume that matches the current music-stream level. loadSounds must run before playSound,
 * because playSound looks up the pool id by key. The game uses key 1 for shooting, 2 to 5 for
 * explosions, 6 for pickups and 7 for menu buttons.
 */
package com.app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lf.android.plane.R;
import com.velvatra.android.addemo.MainActivity;

import java.util.HashMap;

public class SoundManager{

	private SoundPool soundPool;
	private MainActivity activity;
	//创建一个HashMap,键是id,值是音效的引用
	private HashMap soundIds;
	
	public SoundManager(MainActivity activity){
		
		this.activity = activity;
		soundIds = new HashMap();
		//初始化SoundPool，参数依次为最多同时播放的数目、流类型
		//最后一个参数是源的质量，当前为默认质量
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		
	}
	
	public void loadSounds(){

		soundIds.put(1, soundPool.load(activity, R.raw.shoot, 1));
		soundIds.put(2, soundPool.load(activity, R.raw.explosion, 1));
		soundIds.put(3, soundPool.load(activity, R.raw.explosion2, 1));
		soundIds.put(4, soundPool.load(activity, R.raw.explosion3, 1));
		soundIds.put(5, soundPool.load(activity, R.raw.bigexplosion, 1));
		soundIds.put(6, soundPool.load(activity, R.raw.get_goods, 1));
		soundIds.put(7, soundPool.load(activity, R.raw.button, 1));
	}
	
	public void playSound(int id,int loop){

		AudioManager mgr = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		//获取现在的音量
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		//获取最大音量
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales playback to the user's music volume. For example, 6 of 15 steps gives 0.4 on both
		// channels.
		float volumeRatio = streamVolumeCurrent / streamVolumeMax;
		
		//播放声音效果
		//第一个参数为播放哪种声音，第二个和第三个参数分别为左右声道音量，第四个参数为优先级别
		//最后一个是播放速率，范围0.5-2.0(0.5为一半速率，1.0为正常速率，2.0为两倍速播放)
		soundPool.play((Integer)soundIds.get(id), volumeRatio, volumeRatio, 1, loop, 1);
	}
	
}
