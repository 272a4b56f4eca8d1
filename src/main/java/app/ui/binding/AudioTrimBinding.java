/*
 * Typed view holder for the audio trim layer (layer_audio), built on Android data binding. inflate
 * hands the layout to DataBindingUtil, which constructs the concrete binding. The constructor
 * keeps the container, the start and end frames, the range bar, the waveform bar and the duration
 * text as final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import glip.gg.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import tv.heyo.app.ui.editor.views.RangeSeekBar;
import tv.heyo.app.ui.editor.views.WaveformSeekBar;

public abstract class AudioTrimBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final FrameLayout container;

  public final FrameLayout endFrame;

  public final RangeSeekBar rangeSeekBar;

  public final FrameLayout startFrame;

  public final TextView durationText;

  public final WaveformSeekBar waveformSeekBar;

  public AudioTrimBinding(Object bindingComponent, View root,
      FrameLayout container, WaveformSeekBar waveformSeekBar, FrameLayout startFrame,
      FrameLayout endFrame, RangeSeekBar rangeSeekBar, TextView textView) {
    // The 0 is the count of observable local fields, so this binding registers no observed
    // variables.
    super(bindingComponent, root, 0);
    this.container = container;
    this.waveformSeekBar = waveformSeekBar;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.rangeSeekBar = rangeSeekBar;
    this.durationText = textView;
  }

  public static AudioTrimBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The generic result of DataBindingUtil.inflate is inferred as AudioTrimBinding. When
    // attachToParent is true, the inflated root is added to parent.
    return DataBindingUtil.inflate(inflater, R.layout.layer_audio, parent, attachToParent);
  }
}
