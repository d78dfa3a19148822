package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder filled in one call, with layoutIndex taken from the caller. Four LinearLayouts and
 * four TextViews share types, so argument order alone decides which field each one fills.
 */
public final class RecordPanelBinding {
  // Tells which layout this binding holds the views of.
  public final int layoutIndex;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  // Names the high-order mode detail screens' consumers read (texts in keep time, time, week,
  // work flag order), by the value each consumer case is subscribed to. Index 0 (infrared):
  // timeText = keep time, textValue = time range, conditionText = week, durationText = work flag.
  // Index 1 (thermostat): textValue = keep time, textPrimary = time range, textSecondary = week,
  // textExtraValue = work flag.
  public TextView timeText;
  public TextView textValue;
  public TextView conditionText;
  public TextView durationText;
  public TextView textPrimary;
  public TextView textSecondary;
  public TextView textExtraValue;

  public RecordPanelBinding(LinearLayout rootView, ImageButton backButton,
      Button firstButton, Button secondButton,
      LinearLayout firstLayout, LinearLayout secondLayout,
      LinearLayout thirdLayout, LinearLayout fourthLayout,
      RecyclerView recyclerView, TextView firstText, TextView secondText,
      TextView thirdText, TextView fourthText, int layoutIndex) {
    this.layoutIndex = layoutIndex;
    this.rootView = rootView;
    this.backButton = backButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.recyclerView = recyclerView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    if (layoutIndex == 0) {
      this.timeText = firstText;
      this.textValue = secondText;
      this.conditionText = thirdText;
      this.durationText = fourthText;
    } else if (layoutIndex == 1) {
      this.textValue = firstText;
      this.textPrimary = secondText;
      this.textSecondary = thirdText;
      this.textExtraValue = fourthText;
    }
  }
}
