/*
 * Holds the trimmer's views as its caller hands them in: a VideoView with a play icon, a
 * TimeLineView and a RangeSeekBarView, a SeekBar, two RelativeLayouts and a text for the selected
 * time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import tv.heyo.app.editor.view.RangeSeekBarView;
import tv.heyo.app.editor.view.TimeLineView;

/**
 * Holds the views its caller looks up in the inflated layout, as the caller hands them in.
 */
public final class TrimmerBinding {
  public final SeekBar handlerTop;

  public final ImageView iconVideoPlay;

  public final RelativeLayout surfaceView;

  public final TextView textTimeSelection;

  public final RelativeLayout timeFrame;

  public final RangeSeekBarView timeLineBar;

  public final TimeLineView timeLineView;

  public final VideoView videoLoader;

  /**
   * Parameter names differ from the fields: handleBar goes to handlerTop, playIcon to
   * iconVideoPlay and timeText to textTimeSelection. The two RelativeLayout arguments are told
   * apart only by their position.
   */
  public TrimmerBinding(SeekBar handleBar, ImageView playIcon, RelativeLayout surfaceView, TextView timeText, RelativeLayout timeFrame, RangeSeekBarView timeLineBar, TimeLineView timeLineView, VideoView videoLoader) {
    this.handlerTop = handleBar;
    this.iconVideoPlay = playIcon;
    this.surfaceView = surfaceView;
    this.textTimeSelection = timeText;
    this.timeFrame = timeFrame;
    this.timeLineBar = timeLineBar;
    this.timeLineView = timeLineView;
    this.videoLoader = videoLoader;
  }

}
