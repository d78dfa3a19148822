/*
 * Wraps an int in one of two roles. It is either a packed timer word, with minutes of the day in
 * the high 16 bits, day bits from bit 8, flag bit 15 and a low byte tested by isPowerOff, or a
 * sound id in a shared SoundPool that play uses, when built from a Context.
 */
package app.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fenmedex.oure.R;

public final class TimerSetting {
    public int value;
    public int mode;


    public TimerSetting(int i) {
        mode = 0;
        this.value = i;
    }

    /** The packed value as the timer dialog returns it under "data" (camera.ActionClickListener 5). */
    public int toData() {
        return getValue();
    }

    public int getValue() {
        switch (mode) {
            case 0:
                return value;
            default:
                return value;
        }
    }

    


    public int getHour() {
        // For example, minutes 510 in the high half gives 510 / 60 = 8 hours, and getMinute gives
        // 510 % 60 = 30.
        return ((value & 0xFFFF0000) >> 16) / 60 % 24;
    }

    public int getMinute() {
        return ((value & 0xFFFF0000) >> 16) % 60;
    }

    public void setDayEnabled(int dayIndex, int enabled) {
        // enabled values other than 0 and 1 leave the bit unchanged.
        if (enabled == 1) {
            value |= (1 << (8 + dayIndex));
        }
        if (enabled == 0) {
            value &= ~(1 << (8 + dayIndex));
        }
    }

    public void setMinutesOfDay(int minutesOfDay) {
        // Keeps the low 16 bits (day bits and flags) and replaces only the time.
        value = (minutesOfDay << 16) | (value & 0xFFFF);
    }

    public boolean isPowerOff() {
        return (value & 0xFF) != 0;
    }

    public void advanceMode(int amount) {
        mode += amount;
    }

    public void setEnabledFlag() {
        value |= 0x8000;
    }

    public static SoundPool soundPool;



    public TimerSetting(Context context) {
        mode = 2;
        // The pool is static and shared, so a new instance releases the previous pool, and ids
        // loaded by earlier instances no longer play.
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        this.value = soundPool.load(context, R.raw.click, 1);
    }

    public TimerSetting() {
        mode = 0;
        this.value = 1;
    }

    /** The callers' names for play(): playSound (TimePickerListener), playFeedback (StbInfraredConsumer). */
    public void playSound() {
        play();
    }

    public void playFeedback() {
        play();
    }

    public void play() {
        soundPool.play(this.value, 1, 1, 0, 0, 1);
    }
}
