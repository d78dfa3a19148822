package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Plain holder, with layoutIndex taken from the caller's index argument. Paired fields share a
 * type, so swapped arguments compile and fill the wrong fields.
 */
public final class SummaryPanelBinding {
  // Tells which layout this binding holds the views of.
  public final int layoutIndex;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  // Names the screens' helpers read (null under the other index). Index 0: the fresh-air fan gear
  // and power texts, and the infrared parameters' correction text (bg_cfg 0). Index 1: the
  // temperature-limit and time-zone texts.
  public TextView gearText;
  public TextView textStatus;
  public TextView textBg0;
  public TextView textTemperature;
  public TextView textHumidity;
  public TextView timeZoneText;

  public SummaryPanelBinding(LinearLayout rootView, Button firstButton,
      Button secondButton, LinearLayout firstLayout,
      LinearLayout secondLayout, TextView firstText, TextView secondText, int index) {
    this.layoutIndex = index;
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    if (index == 0) {
      this.gearText = firstText;
      this.textStatus = secondText;
      this.textBg0 = secondText;
    } else if (index == 1) {
      this.textTemperature = firstText;
      this.textHumidity = secondText;
      this.timeZoneText = secondText;
    }
  }
}
