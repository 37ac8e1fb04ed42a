/*
 * Shows a list of audio entries and plays one at a time through a single MediaPlayer. Each entry
 * is inflated with an expanded main view and a collapsed one-line item view. The first entry
 * starts expanded, and clicking a collapsed item view swaps it with the expanded one, tracked by
 * currentMainView and currentItemView. playAudio, togglePlayPause and stopPlayer share playButton,
 * mediaPlayer and playState to decide whether a click starts a new stream, pauses or resumes the
 * current one, or ends it. After preparation, setupSeekBar shows the entry's seek panel and starts
 * progressUpdater, which moves the seek bar each second until stopPlayer removes it.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.mall.ZlFragment;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.mall.util.StringUtils;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.PageTracker;

import java.util.ArrayList;
import java.util.List;

public class CmsZlfmView extends CmsBaseLinearLayout  {

    private LinearLayout parentLayout;

    private List<CmsElement> elements;

    /**
     * These hold the main and item views of the entry currently expanded. Position 0 sets them
     * during bind, and clicking another item view replaces them.
     */
    private View currentMainView;

    private View currentItemView;

    private MediaPlayer mediaPlayer = null;

    /**
     * Play icon of the entry whose stream is loaded, or null when none is. playAudio compares a
     * click against it to tell a repeat click from a new entry.
     */
    private ImageView playButton;

    private SeekBar progressBar;

    // 0 = stopped, 1 = playing, 2 = paused
    private int playState = 0;

    /**
     * False while the user drags the seek bar, so progressUpdater does not move the thumb under
     * the finger. setupSeekBar and onSeekComplete set it back to true.
     */
    private boolean progressTracking = false;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this view. Seek bar setup and progress updates run there.
     */
    private Handler handler = new Handler();

    /**
     * Seek panel last shown by setupSeekBar; stopPlayer hides it.
     */
    private View playingItemView;

    public CmsZlfmView(Context context) {
        super(context);
    }

    public CmsZlfmView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CmsZlfmView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cms_zl_fm_parent;
    }

    @Override
    public void bindData(Object obj) {
        // Publishes this instance through the static ZlFragment.cmsView field on every bind.
        ZlFragment.cmsView= this;
        // Unchecked cast, so obj must be a List<CmsElement> or null. Old rows are removed only
        // when the new list is non-empty.
        elements = ((List<CmsElement>) obj);
        if (elements != null && !elements.isEmpty()) {
            parentLayout.removeAllViews();
            for (int i = 0; i < elements.size(); i++) {
                CmsElement element = elements.get(i);
                View view = createItemView(context,element, i);
                parentLayout.addView(view);
            }
        }
    }

    @Override
    public void initViews() {
        parentLayout = (LinearLayout) contentView.findViewById(R.id.bgwd_parent);
    }

    @Override
    public void initData() {
        elements = new ArrayList<>();
    }


    public View createItemView(Context context, final CmsElement element, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.cms_zl_fm, parentLayout, false);

        View mainView = view.findViewById(R.id.main);
        ImageView ivIcon = (ImageView) mainView.findViewById(com.faceunity.R.id.image);
        ImageLoader2.loadImage(context,
                element.getImageUrl(),
                ivIcon);
        TextView name = (TextView) mainView.findViewById(com.netease.nim.R.id.name);
        name.setText(element.getTitle());

        // View count, shortened to units of 10,000 (万) or 100,000,000 (亿)
        try {

            int num = element.getExtra1();

            // Example: 123456 becomes 123456 / 1000 = 123, then 12.3, shown as "12.3万". 250000000
            // becomes 25, then 2.5, shown as "2.5亿". Integer division truncates, so 19999 shows as
            // 1.9万. Negative counts reach the last branch and print unchanged.
            if(num < 10000 && num >= 0) {
                TextView number = (TextView) mainView.findViewById(R.id.num_look);
                number.setText(num + "");
            } else if(num < 100000000  && num >= 10000) {
                double dd =    (double)(num / 1000L) / 10.0;
                TextView number = (TextView) mainView.findViewById(R.id.num_look);
                number.setText(dd + "万");
            } else if(num >= 100000000) {
                double dd = (double)(num / (1000L*10000)) / 10.0;
                TextView number = (TextView) mainView.findViewById(R.id.num_look);
                number.setText(dd+"亿");
            } else {
                TextView number = (TextView) mainView.findViewById(R.id.num_look);
                number.setText(element.getExtra1() + "");
            }
        }catch (Exception ex) {
            // Any exception in the count block is printed and leaves the count text unset.
            ex.printStackTrace();
        }

        // A null duration counts as zero. Example: 3725 seconds gives hours 1, mins 62 % 60 = 2
        // and secs 5, shown as "01:02:05". 125 seconds gives "02:05" with no hour part. Zero shows
        // the fixed "0:0:0".
        Long seconds = element.getAudioRecordDuration()==null?0:element.getAudioRecordDuration();
        if(seconds > 0) {
            int hours = (int)(seconds / (60*60));
            int mins = (int)((seconds/60)%60);
            int secs = (int)(seconds%60);
            String hoursStr = hours + "";
            String minsStr = mins + "";
            String secsStr = secs + "";
            if(mins < 10) {
                minsStr = "0" + mins;
            }
            if(secs < 10) {
                secsStr = "0" + secs;
            }
            if(hours < 10) {
                hoursStr = "0" + hours;
            }
            if(hours > 0) {
                TextView number = (TextView) mainView.findViewById(com.faceunity.R.id.time);
                number.setText(hoursStr+":"+minsStr+":"+secsStr);
            } else {
                TextView number = (TextView) mainView.findViewById(com.faceunity.R.id.time);
                number.setText(minsStr+":"+secsStr);
            }
        } else {
            TextView number = (TextView) mainView.findViewById(com.faceunity.R.id.time);
            number.setText("0:0:0");
        }
        // The date is written only when non-empty.
        if(!StringUtils.isEmpty(element.getDateValue())) {
            TextView date = (TextView) mainView.findViewById(R.id.date);
            date.setText(element.getDateValue());
        }

        LinearLayout typeView = (LinearLayout) mainView.findViewById(R.id.ll_type);
        if (element.getAlt() != null) {
            typeView.setVisibility(View.VISIBLE);
            TextView type = (TextView) mainView.findViewById(R.id.type);
            type.setText(element.getAlt() + "");
        } else {
            typeView.setVisibility(View.GONE);
        }



        View itemView = view.findViewById(R.id.item);
        TextView nameItem = (TextView) itemView.findViewById(com.netease.nim.R.id.name);
        nameItem.setText(element.getTitle());

        // The first entry starts expanded
        if (position == 0 ) {
            // The first entry also hides its top separator line and becomes the initial expanded
            // entry.
            view.findViewById(R.id.line).setVisibility(View.GONE);
            mainView.setVisibility(View.VISIBLE);
            itemView.setVisibility(View.GONE);
            currentMainView = mainView;
            currentItemView = itemView;
        }

        View seekView = mainView.findViewById(R.id.seek);
        ImageView playView = (ImageView) mainView.findViewById(R.id.play);

        // Clicking a collapsed row tracks the click, expands this entry and collapses the previous
        // one. It then plays or toggles this entry's audio.
        itemView.setOnClickListener((v)-> {
            // Tracking uses the element's block id and index when both exist. Otherwise it uses
            // the fixed "kafm" key with a 1-based position.
            if (element.getBlockId() != null && element.getBlockIndex() != null) {
                PageTracker.trackClick(context,"event", element.getBlockId(), "" + element.getBlockIndex(), element.getTriggerContent(), "");
            }else {
                PageTracker.trackClick(context,"event", "kafm",""+(position+1),element.getTriggerContent(), "");
            }

            // Skipped when this entry is already expanded. After a non-empty bind, currentMainView
            // is non-null here because position 0 set it.
            if (!(currentMainView == mainView) && !(currentItemView == itemView)) {
                currentMainView.setVisibility(View.GONE);
                currentItemView.setVisibility(View.VISIBLE);
                mainView.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.GONE);
                currentMainView = mainView;
                currentItemView = itemView;
            }
            if (element.getTriggerValue() != null) {
                String url = element.getTriggerValue();
                // A trigger value not starting with "http" gets "https:" prepended, so a value
                // starting with "//" becomes an https address.
                if (!url.startsWith("http")) {
                    url = "https:" + url;
                }
                playAudio(playView,url,seekView);
            }
        });

        // The expanded view opens the audio URL in WebViewActivity with a fixed title, and only
        // when that URL is non-empty. The trigger value is what plays; the audio URL is only
        // opened as a page.
        mainView.setOnClickListener((v)-> {
            if (!StringUtils.isEmpty(element.getAudioUrl())) {
                if (element.getBlockId() != null && element.getBlockIndex() != null) {
                    PageTracker.trackClick(context,"event", element.getBlockId(), "" + element.getBlockIndex(), element.getTriggerContent(), "");
                }else {
                    PageTracker.trackClick(context,"event", "kafm",""+(position+1),element.getTriggerContent(), "");
                }
                context.startActivity(WebViewActivity.createUrlIntentWithTitle(context, element.getAudioUrl(), "语音讲堂"));
            }
        });

        // The play icon plays or toggles the stream. It tracks the click only when the element has
        // a trigger value.
        playView.setOnClickListener((v)-> {
            if (element.getTriggerValue() != null) {
                String url = element.getTriggerValue();
                if (!url.startsWith("http")) {
                    url = "https:" + url;
                }
                playAudio(playView,url,seekView);
                if (element.getBlockId() != null && element.getBlockIndex() != null) {
                    PageTracker.trackClick(context,"event", element.getBlockId(), "" + element.getBlockIndex(), element.getTriggerContent(), "");
                }else {
                    PageTracker.trackClick(context,"event", "kafm",""+(position+1),element.getTriggerContent(), "");
                }
            }
        });
        return view;
    }

    /**
     * A second click on the loaded entry's icon only pauses or resumes. Any other icon stops the
     * current stream first. It then builds a new MediaPlayer and runs the blocking prepare() on a
     * background thread.
     */
    private void playAudio(ImageView audioView, String url, View seekView) {
        if(audioView == playButton) {
            togglePlayPause();
        } else {
            if(playButton != null) {
                stopPlayer();
            }
            audioView.setImageResource(R.mipmap.zl_pause);
            playButton = audioView;
            // mediaPlayer is replaced before preparation finishes, so stopPlayer and the seek
            // handlers act on the new player at once.
            final MediaPlayer newPlayer = new MediaPlayer();
            mediaPlayer = newPlayer;
            new Thread() {
                public void run() {
                    newPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            stopPlayer();
                        }
                    });
                    newPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            // Playback starts only after preparation: the seek panel is set up
                            // with the duration in milliseconds, then start() runs.
                            setupSeekBar(seekView,newPlayer.getDuration());
                            newPlayer.start();
                        }
                    });
                    newPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer player) {
                            progressTracking = true;
                        }
                    });
                    try {
                        newPlayer.setDataSource(url);
                        newPlayer.prepare();
                    }
                    catch(Exception ex) {}
                }
            }.start();
            // playState becomes 1 as soon as the player is created, not when start() runs.
            playState = 1;
        }
    }

    private void setupSeekBar(View root, int duration) {
        // The view work runs in a Runnable posted to handler, on the thread whose looper it was
        // built with.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final SeekBar sc = (SeekBar) root.findViewById(R.id.playSeekBar);
                final TextView max = (TextView) root.findViewById(R.id.max);
                final TextView curr = (TextView)root.findViewById(R.id.curr);
                max.setText(MiscUtil.formatDuration(duration));
                sc.setMax(duration);
                root.setVisibility(View.VISIBLE);
                playingItemView = root;
                sc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        curr.setText(MiscUtil.formatDuration(progress));
                    }
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        progressTracking = false;
                    }
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Seeks the player to where the thumb was released. onSeekComplete then
                        // turns progressTracking back on.
                        int progress = sc.getProgress();
                        if(mediaPlayer != null) {
                            try {
                                mediaPlayer.seekTo(progress);
                            }
                            catch(Exception ex) { }
                        }
                    }
                });
                progressBar = sc;
                progressTracking = true;
                // Clearing pending runs before posting keeps a single update loop, however many
                // streams have been prepared.
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 1000);
            }
        });
    }

    // Updates the seek bar with the playback position once per second
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if(progressTracking) {
                if(progressBar != null && mediaPlayer != null) {
                    if(mediaPlayer.isPlaying()) {
                        progressBar.setProgress(mediaPlayer.getCurrentPosition());
                    }
                }
            }
            // Reposts itself on every run, even when nothing was updated, so the loop continues
            // until stopPlayer removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Resets the icon, stops and releases the player, hides the seek panel and sets playState to
     * 0. The completion listener also calls it. Exceptions thrown inside are caught and ignored.
     */
    public void stopPlayer() {
        handler.removeCallbacks(progressUpdater);
        try {
            if(playButton != null) {
                playButton.setImageResource(R.mipmap.zl_play_2);
                playButton = null;
            }
            if(mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                if(playingItemView != null) {
                    playingItemView.setVisibility(View.GONE);
                }
            }
            playState = 0;
        }
        catch(Exception ex) {
        }
    }

    /**
     * Only reached when the clicked icon is playButton, so playButton is non-null. State 1 pauses
     * and moves to 2; states 0 and 2 start the player and move to 1.
     */
    private void togglePlayPause() {
        if(playState == 1) {
            playButton.setImageResource(R.mipmap.zl_play_2);
            if(mediaPlayer != null) {
                mediaPlayer.pause();
            }
            playState = 2;
        } else {
            playButton.setImageResource(R.mipmap.zl_pause);
            if(mediaPlayer != null) {
                mediaPlayer.start();
            }
            playState = 1;
        }
    }
}
