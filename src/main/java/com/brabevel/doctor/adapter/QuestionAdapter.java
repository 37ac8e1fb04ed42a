/*
 * Binds a list of QuestionInfo messages to the rows of a consultation thread in a ListView, and
 * plays voice replies. getItemViewType maps each message's msgType to one of seven row layouts.
 * getView then inflates or recycles that layout through a holder kept in the view's tag and fills
 * it from the message. Voice rows share adapter state: playingPosition, playingView and
 * audioAnimation mark the row whose animated icon is running. The static player reports decoder
 * events to the handler, which calls stopAudio when playback completes or fails, and audio files
 * are read through audioCache, opened in the constructor.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.audionowdigital.android.openplayer.Player;
import com.brabevel.common.log.Logger;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ImageInfo;
import com.brabevel.doctor.bean.QuestionInfo;
import com.brabevel.doctor.ui.activity.PictureScanActivity;
import com.brabevel.doctor.ui.widget.HelpTextView;
import com.brabevel.doctor.utils.AudioLoader;
import com.brabevel.doctor.utils.BitmapDiskCache;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseAdapter {
	private List<QuestionInfo> questions;
	private LayoutInflater inflater;
	private Context context;
	// 列表的Item的类型
	public final static int VIEW_TYPE_RIGHT_QUESTION = 1;// 提问的聊天内容，即患者
	public final static int VIEW_TYPE_LEFT_REPLY = 2;// 医生回复的聊天内容
	public final static int VIEW_TYPE_CONTINUE = 3;// 医生回复的常用语
	public final static int VIEW_TYPE_OPERATE = 4;// 提问操作，如评价等
	public final static int VIEW_TYPE_NEWS = 5;// 文章
	public final static int VIEW_TYPE_QUESTION_ITEM = 6;// 问题
	public final static int VIEW_TYPE_TIPS = 7;// 提示语料

	/**
	 * Not a row type; getViewTypeCount returns it as the count, so the types 1 to 7 all fall below
	 * it and the value 0 is never returned.
	 */
	public final static int VIEW_TYPE_UNUSED = 8;
	/**
	 * Compared with QuestionInfo.getUserId() in question rows: only when they match are the
	 * attached photos shown.
	 */
	private int currentUserId;

	public QuestionAdapter(Context context, List<QuestionInfo> questions,
			int currentUserId) {
		this.questions = questions;
		this.context = context;
		this.currentUserId = currentUserId;
		inflater = LayoutInflater.from(context);
		// The player field is static, so each new adapter replaces the shared player with one that
		// posts its events to this instance's handler; the previous player is not stopped here.
		player = new Player(handler, Player.DecoderType.MX);
		// Voice files live in an "audio" disk cache limited to 20 * 1024 * 1024 = 20,971,520
		// bytes; playAudio reads the local file path for an attachment from it.
		audioCache = BitmapDiskCache.open(context,
				BitmapDiskCache.getDiskCacheDir(context, "audio"),
				20 * 1024 * 1024);
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		QuestionInfo question = questions.get(position);
		// msgType 1 is a question, 2 and 6 are replies, 3 and 8 are common phrases, 7 is an
		// operation row, 5 is an article, 9 is a question item and 4 is a tip; any other value,
		// for example 0 or 10, falls through to the CONTINUE layout.
		if (question.getMsgType() == 1) {
			return VIEW_TYPE_RIGHT_QUESTION;
		} else if (question.getMsgType() == 2 || question.getMsgType() == 6) {
			return VIEW_TYPE_LEFT_REPLY;
		} else if (question.getMsgType() == 3 || question.getMsgType() == 8) {
			return VIEW_TYPE_CONTINUE;
		} else if (question.getMsgType() == 7) {
			return VIEW_TYPE_OPERATE;
		} else if (question.getMsgType() == 5) {
			return VIEW_TYPE_NEWS;
		} else if (question.getMsgType() == 9) {
			return VIEW_TYPE_QUESTION_ITEM;
		} else if (question.getMsgType() == 4) {
			return VIEW_TYPE_TIPS;
		}
		return VIEW_TYPE_CONTINUE;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every returned type to lie in 0 to count - 1; with count 8, types 1 to 7
		// fit and slot 0 stays empty.
		return VIEW_TYPE_UNUSED;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final QuestionInfo question = questions.get(position);
		// Only the holder matching this type is assigned below, and the switch further down uses
		// the same type, so it never reads a holder that is still null.
		final int type = getItemViewType(position);
		LeftReplyHolder leftReplyHolder = null;
		RightQuestionHolder rightQuestionHolder = null;
		ContinueHolder continueHolder = null;
		OperateHolder operateHolder = null;
		NewsHolder newsHolder = null;
		QuestionItemHolder questionItemHolder = null;
		TipsHolder tipsHolder = null;
		if (VIEW_TYPE_LEFT_REPLY == type) {
			// A new row is inflated with a null parent, its child views are looked up once into
			// the holder, and the holder is stored in the tag for later reuse.
			if (convertView == null) {
				leftReplyHolder = new LeftReplyHolder();
				convertView = inflater.inflate(
						R.layout.gz_question_detail_left_item, null);
				leftReplyHolder.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				leftReplyHolder.nameText = (TextView) convertView
						.findViewById(R.id.tv_name);
				leftReplyHolder.portraitImage = (ImageView) convertView
						.findViewById(R.id.iv_portrait);
				leftReplyHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_content);
				leftReplyHolder.audioPlayImage = (ImageView) convertView
						.findViewById(R.id.iv_audio_play);
				leftReplyHolder.audioProgress = (ProgressBar) convertView
						.findViewById(R.id.probar_audio);
				leftReplyHolder.contentLayout = (LinearLayout) convertView
						.findViewById(R.id.content_ly);
				leftReplyHolder.titleLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_title);
				convertView.setTag(leftReplyHolder);
			} else {
				// The cast relies on ListView only handing back a convertView that was created for
				// the same view type.
				leftReplyHolder = (LeftReplyHolder) convertView.getTag();
			}
			// Binding only ever makes these views VISIBLE, so a recycled row resets them to GONE
			// first, or it would keep the title, date or name of the message it showed before.
			leftReplyHolder.titleLayout.setVisibility(View.GONE);
			leftReplyHolder.dateText.setVisibility(View.GONE);
			leftReplyHolder.nameText.setVisibility(View.GONE);
		} else if (VIEW_TYPE_RIGHT_QUESTION == type) {
			if (convertView == null) {
				rightQuestionHolder = new RightQuestionHolder();
				convertView = inflater.inflate(
						R.layout.gz_question_detail_right_item, null);
				rightQuestionHolder.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				rightQuestionHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_content);
				rightQuestionHolder.ageText = (TextView) convertView
						.findViewById(R.id.tv_base_age);
				rightQuestionHolder.sexImage = (ImageView) convertView
						.findViewById(R.id.iv_base_sex);
				rightQuestionHolder.illnessText = (TextView) convertView
						.findViewById(R.id.tv_illness);
				rightQuestionHolder.illnessLengthText = (TextView) convertView
						.findViewById(R.id.tv_illness_lenght);
				rightQuestionHolder.cureText = (TextView) convertView
						.findViewById(R.id.tv_cure);
				rightQuestionHolder.helpText = (TextView) convertView
						.findViewById(R.id.tv_help);
				rightQuestionHolder.photo0 = (ImageView) convertView
						.findViewById(R.id.iv_photo0);
				rightQuestionHolder.photo1 = (ImageView) convertView
						.findViewById(R.id.iv_photo1);
				rightQuestionHolder.photo2 = (ImageView) convertView
						.findViewById(R.id.iv_photo2);
				rightQuestionHolder.photo3 = (ImageView) convertView
						.findViewById(R.id.iv_photo3);
				rightQuestionHolder.photo4 = (ImageView) convertView
						.findViewById(R.id.iv_photo4);
				rightQuestionHolder.photo5 = (ImageView) convertView
						.findViewById(R.id.iv_photo5);
				rightQuestionHolder.photo6 = (ImageView) convertView
						.findViewById(R.id.iv_photo6);
				rightQuestionHolder.photo7 = (ImageView) convertView
						.findViewById(R.id.iv_photo7);
				rightQuestionHolder.photo8 = (ImageView) convertView
						.findViewById(R.id.iv_photo8);
				rightQuestionHolder.photosLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_photos);
				rightQuestionHolder.photosLayout1 = (LinearLayout) convertView
						.findViewById(R.id.layout_photos1);
				rightQuestionHolder.photosLayout2 = (LinearLayout) convertView
						.findViewById(R.id.layout_photos2);
				rightQuestionHolder.tipJurisdictionText = (TextView) convertView
						.findViewById(R.id.tv_tip_jurisdiction);
				rightQuestionHolder.contentLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_content);
				rightQuestionHolder.cureTitleText = (TextView) convertView
						.findViewById(R.id.tv_cure_title);
				rightQuestionHolder.illnessTitleText = (TextView) convertView
						.findViewById(R.id.tv_illness_title);

				// The photo views are marked clickable once at creation; their listeners are
				// replaced on every bind further down.
				rightQuestionHolder.photo0.setClickable(true);
				rightQuestionHolder.photo1.setClickable(true);
				rightQuestionHolder.photo2.setClickable(true);
				rightQuestionHolder.photo3.setClickable(true);
				rightQuestionHolder.photo4.setClickable(true);
				rightQuestionHolder.photo5.setClickable(true);
				rightQuestionHolder.photo6.setClickable(true);
				rightQuestionHolder.photo7.setClickable(true);
				rightQuestionHolder.photo8.setClickable(true);
				convertView.setTag(rightQuestionHolder);
			} else {
				rightQuestionHolder = (RightQuestionHolder) convertView.getTag();
			}
			// Every photo slot, its row layouts and the tip text start hidden on each bind; only
			// slots with an image for the current owner are shown again below.
			rightQuestionHolder.photosLayout.setVisibility(View.GONE);
			rightQuestionHolder.photosLayout1.setVisibility(View.GONE);
			rightQuestionHolder.photosLayout2.setVisibility(View.GONE);
			rightQuestionHolder.photo0.setVisibility(View.GONE);
			rightQuestionHolder.photo1.setVisibility(View.GONE);
			rightQuestionHolder.photo2.setVisibility(View.GONE);
			rightQuestionHolder.photo3.setVisibility(View.GONE);
			rightQuestionHolder.photo4.setVisibility(View.GONE);
			rightQuestionHolder.photo5.setVisibility(View.GONE);
			rightQuestionHolder.photo6.setVisibility(View.GONE);
			rightQuestionHolder.photo7.setVisibility(View.GONE);
			rightQuestionHolder.photo8.setVisibility(View.GONE);
			rightQuestionHolder.tipJurisdictionText.setVisibility(View.GONE);

		} else if (VIEW_TYPE_CONTINUE == type) {
			if (convertView == null) {
				continueHolder = new ContinueHolder();
				convertView = inflater.inflate(
						R.layout.gz_question_detail_continue_item, null);
				continueHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_content);
				continueHolder.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				convertView.setTag(continueHolder);
			} else {
				continueHolder = (ContinueHolder) convertView.getTag();
			}
		} else if (VIEW_TYPE_OPERATE == type) {
			if (convertView == null) {
				operateHolder = new OperateHolder();
				convertView = inflater.inflate(
						R.layout.gz_question_detail_operate_item, null);
				operateHolder.evaluateText = (TextView) convertView
						.findViewById(R.id.operate_evaluate_tv);
				operateHolder.articleTopLayout = (LinearLayout) convertView
						.findViewById(R.id.operate_article_top);
				convertView.setTag(operateHolder);
			} else {
				operateHolder = (OperateHolder) convertView.getTag();
			}
		} else if (VIEW_TYPE_QUESTION_ITEM == type) {
			if (convertView == null) {
				questionItemHolder = new QuestionItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gz_list_question_item, null);
				questionItemHolder.titleText = (TextView) convertView
						.findViewById(R.id.content_title);
				questionItemHolder.helpView = (HelpTextView) convertView
						.findViewById(R.id.help_view);
				convertView.setTag(questionItemHolder);
			} else {
				questionItemHolder = (QuestionItemHolder) convertView.getTag();
			}
		} else if (VIEW_TYPE_NEWS == type) {
			if (convertView == null) {
				newsHolder = new NewsHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gz_list_news_item, null);
				newsHolder.titleText = (TextView) convertView
						.findViewById(R.id.content_title);
				newsHolder.helpView = (HelpTextView) convertView
						.findViewById(R.id.help_view);
				newsHolder.contentImage = (ImageView) convertView
						.findViewById(R.id.content_image);
				convertView.setTag(newsHolder);
			} else {
				newsHolder = (NewsHolder) convertView.getTag();
			}
		} else if (VIEW_TYPE_TIPS == type) {
			if (convertView == null) {
				tipsHolder = new TipsHolder();
				convertView = inflater.inflate(
						R.layout.gz_question_detail_tips_item, null);
				tipsHolder.contentText = (TextView) convertView
						.findViewById(R.id.tv_content);
				tipsHolder.titleText = (TextView) convertView
						.findViewById(R.id.tv_content_title);
				convertView.setTag(tipsHolder);
			} else {
				tipsHolder = (TipsHolder) convertView.getTag();
			}
		}

		// Slots past the end of the array, or with no array at all, stay "" so the owner branch
		// skips them. For example, three URLs fill image0 to image2 and leave image3 to image8
		// empty. Only the first nine URLs get a slot.
		final String[] image = question.getImage();
		String image0 = "";
		if (image != null && image.length > 0) {
			image0 = image[0];
		}
		String image1 = "";
		if (image != null && image.length > 1) {
			image1 = image[1];
		}
		String image2 = "";
		if (image != null && image.length > 2) {
			image2 = image[2];
		}
		String image3 = "";
		if (image != null && image.length > 3) {
			image3 = image[3];
		}
		String image4 = "";
		if (image != null && image.length > 4) {
			image4 = image[4];
		}
		String image5 = "";
		if (image != null && image.length > 5) {
			image5 = image[5];
		}
		String image6 = "";
		if (image != null && image.length > 6) {
			image6 = image[6];
		}
		String image7 = "";
		if (image != null && image.length > 7) {
			image7 = image[7];
		}
		String image8 = "";
		if (image != null && image.length > 8) {
			image8 = image[8];
		}

		// 图片数组
		final ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
		// Holds every URL paired with its index, including any beyond the ninth, and is captured
		// by the ScanClickListener instances created for this bind.
		if (image != null && image.length > 0) {
			for (int i = 0; i < image.length; i++) {
				imageInfos.add(new ImageInfo(i, "", image[i]));
			}
		}
		String[] stringArray;
		switch (type) {
		case VIEW_TYPE_LEFT_REPLY:
			leftReplyHolder.contentText.setText(nonEmptyText(question.getContent()));
			// The date is shown only for messages flagged with isShowDate; otherwise it stays
			// hidden from the reset above.
			if (question.isShowDate()) {
				leftReplyHolder.dateText.setVisibility(View.VISIBLE);
				leftReplyHolder.dateText.setText(nonEmptyText(question.getAddTime()));
			}
			// msgType 6 also shows the title layout, which the reset above hid.
			if (question.getMsgType() == 6) {
				leftReplyHolder.titleLayout.setVisibility(View.VISIBLE);
			}
			if (question.getMsgType() == 4) {
				leftReplyHolder.contentText
						.setBackgroundResource(R.drawable.bg_question_right_item2);
				leftReplyHolder.contentText.setTextColor(context.getResources().getColor(
						R.color.white));
				leftReplyHolder.nameText.setVisibility(View.VISIBLE);
			} else {
				// Loads the doctor avatar, using the default doctor icon both as the placeholder
				// and as the image shown on failure.
				ImageLoader2.loadImageWithCallbacks(
						context,
						question.getAvatarThumb(),
						leftReplyHolder.portraitImage,
						R.mipmap.icon_defaut_doctor,
						R.mipmap.icon_defaut_doctor
				);
			}
			// Mode 1 marks a voice reply: AudioLoader fills the content layout with the play icon
			// and progress bar, and the text view is hidden.
			if (question.getMode() == 1) {
				AudioLoader.getInstance(context).showAudio(leftReplyHolder.contentLayout,
						leftReplyHolder.audioPlayImage, leftReplyHolder.audioProgress,
						question.getAttachmentPath());
				leftReplyHolder.contentText.setVisibility(View.GONE);
				final ImageView playIcon = leftReplyHolder.audioPlayImage;
				// The static icon is set first so that a recycled row never keeps a running
				// animation from another message.
				leftReplyHolder.audioPlayImage.setImageResource(R.drawable.icon_yp3);
				// If this row is the one currently playing, a fresh animated drawable is started
				// on the new ImageView, and playingView is moved to it so that stopAudio later
				// resets the correct icon.
				if (playingPosition == position && audioAnimation != null
						&& audioAnimation.isRunning()) {
					playIcon.setImageResource(R.drawable.gz_audio_play);
					audioAnimation = (AnimationDrawable) playIcon.getDrawable();
					audioAnimation.start();
					playingView = playIcon;
				}
				leftReplyHolder.contentLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A second tap on the row that is playing stops the animation, returns the
						// audio mode to MODE_NORMAL and stops the player, then redraws the list.
						if (playingPosition == position && audioAnimation != null
								&& audioAnimation.isRunning()) {
							stopAudio();
							if (player != null) {
								AudioLoader.setAudioMode(context,
										AudioManager.MODE_NORMAL);
								player.stop();
							}
							notifyDataSetChanged();
						} else {
							// Otherwise the list is redrawn, this position becomes the playing
							// one, and any animation still running on another row is stopped and
							// its icon reset.
							notifyDataSetChanged();
							playingPosition = position;
							if (audioAnimation != null) {
								stopAudio();
							}
							// The icon swap, the animation start and the call to playAudio run 50
							// ms later on a new Handler, rather than inline in the click.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									playingView = playIcon;
									playingView
											.setImageResource(R.drawable.gz_audio_play);
									audioAnimation = (AnimationDrawable) playingView
											.getDrawable();
									audioAnimation.start();
									// The player is given the local path that audioCache returns
									// for the attachment, not the attachment path itself.
									playAudio(audioCache.getFilePath(question
											.getAttachmentPath()));
								}
							}, 50);
						}
					}
				});
			} else {
				// Text replies undo what an audio bind may have left on a recycled row: the text
				// is shown again, the click listener is removed, and the audio views are hidden.
				leftReplyHolder.contentText.setVisibility(View.VISIBLE);
				leftReplyHolder.contentLayout.setOnClickListener(null);
				leftReplyHolder.audioProgress.setVisibility(View.GONE);
				leftReplyHolder.audioPlayImage.setVisibility(View.GONE);
			}
			break;
		case VIEW_TYPE_RIGHT_QUESTION:
			// Question rows pass every displayed text through nonEmptyText, except the illness
			// name, which is only written when it is non-empty.
			rightQuestionHolder.dateText.setText(nonEmptyText(question.getAddTime()));
			rightQuestionHolder.ageText.setText(nonEmptyText(question.getUserAge()));
			rightQuestionHolder.contentText
					.setText(nonEmptyText(question.getContent()));
			rightQuestionHolder.illnessText.setText(nonEmptyText(question
					.getIllnessName()));
			if (StringUtils.isEmpty(question.getTreatDescription())) {
				rightQuestionHolder.cureTitleText.setVisibility(View.GONE);
				rightQuestionHolder.cureText.setVisibility(View.GONE);
			} else {
				rightQuestionHolder.cureTitleText.setVisibility(View.VISIBLE);
				rightQuestionHolder.cureText.setVisibility(View.VISIBLE);
				rightQuestionHolder.cureText.setText(nonEmptyText(question
						.getTreatDescription()));
			}
			if (StringUtils.isEmpty(question.getIllnessName())) {
				rightQuestionHolder.illnessTitleText.setVisibility(View.GONE);
				rightQuestionHolder.illnessText.setVisibility(View.GONE);
			} else {
				rightQuestionHolder.illnessTitleText.setVisibility(View.VISIBLE);
				rightQuestionHolder.illnessText.setVisibility(View.VISIBLE);
				rightQuestionHolder.illnessText.setText(question.getIllnessName());
			}
			rightQuestionHolder.sexImage.setVisibility(View.VISIBLE);
			// 1 shows the male icon and 2 the female icon; any other value hides the icon, which
			// is made visible again on the next bind.
			if (question.getUserSex() == 1) {
				rightQuestionHolder.sexImage.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.gz_icon_man));
			} else if (question.getUserSex() == 2) {
				rightQuestionHolder.sexImage.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.gz_icon_woman));
			} else {
				rightQuestionHolder.sexImage.setVisibility(View.GONE);
			}

			stringArray = context.getResources().getStringArray(
					R.array.gz_illness_long);
			// getIllnessLength() is used directly as an index into the gz_illness_long string
			// array, so it must lie between 0 and the array length minus one; for example, 2 shows
			// the third entry.
			rightQuestionHolder.illnessLengthText.setText(nonEmptyText(stringArray[question
					.getIllnessLength()]));
			// Cleared first so that a recycled row with no help entries shows nothing.
			rightQuestionHolder.helpText.setText("");
			// Entries are numbered from 1, with a newline after every entry except the last; for
			// example, help {"a", "b"} gives "1、a\n2、b".
			if (question.getHelp() != null && question.getHelp().length > 0) {
				String helps = "";
				for (int i = 0; i < question.getHelp().length; i++) {
					// 最后一项不换行
					if (i == question.getHelp().length - 1) {
						helps += (i + 1) + "、" + question.getHelp()[i];
					} else {
						helps += (i + 1) + "、" + question.getHelp()[i] + "\n";
					}
				}
				rightQuestionHolder.helpText.setText(helps);
			}
			// 点击图片进入大图浏览
			class ScanClickListener implements View.OnClickListener {
				/**
				 * The index into imageInfos at which PictureScanActivity opens when this photo is
				 * tapped.
				 */
				private int position;

				public ScanClickListener(int position) {
					this.position = position;
				}

				@Override
				public void onClick(View v) {
					context.startActivity(PictureScanActivity
							.createDeleteIntent(context, imageInfos, position,
									false));
				}
			}
			// Each slot opens the viewer at its own index into the same imageInfos list; listeners
			// are set on all nine slots, but hidden slots cannot be tapped.
			rightQuestionHolder.photo0
					.setOnClickListener(new ScanClickListener(0));
			rightQuestionHolder.photo1
					.setOnClickListener(new ScanClickListener(1));
			rightQuestionHolder.photo2
					.setOnClickListener(new ScanClickListener(2));
			rightQuestionHolder.photo3
					.setOnClickListener(new ScanClickListener(3));
			rightQuestionHolder.photo4
					.setOnClickListener(new ScanClickListener(4));
			rightQuestionHolder.photo5
					.setOnClickListener(new ScanClickListener(5));
			rightQuestionHolder.photo6
					.setOnClickListener(new ScanClickListener(6));
			rightQuestionHolder.photo7
					.setOnClickListener(new ScanClickListener(7));
			rightQuestionHolder.photo8
					.setOnClickListener(new ScanClickListener(8));

			// Photos are shown only to the user who asked the question; for anyone else the photo
			// views and the tip stay hidden as reset above.
			if (currentUserId == question.getUserId()) {
				rightQuestionHolder.tipJurisdictionText.setVisibility(View.GONE);
				if (image == null || image.length == 0) {
					// With no images there is nothing more to bind, so the row is returned here;
					// this ends the same way as the break below would.
					return convertView;
				}
				// All three photo row layouts are made visible whenever there is at least one
				// image, regardless of how many slots get filled.
				rightQuestionHolder.photosLayout.setVisibility(View.VISIBLE);
				rightQuestionHolder.photosLayout1.setVisibility(View.VISIBLE);
				rightQuestionHolder.photosLayout2.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(image0)) {
					rightQuestionHolder.photo0.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image0, rightQuestionHolder.photo0);
				}
				if (!StringUtils.isEmpty(image1)) {
					rightQuestionHolder.photo1.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image1, rightQuestionHolder.photo1);
				}
				if (!StringUtils.isEmpty(image2)) {
					rightQuestionHolder.photo2.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image2, rightQuestionHolder.photo2);
				}
				if (!StringUtils.isEmpty(image3)) {
					rightQuestionHolder.photo3.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image3, rightQuestionHolder.photo3);
				}
				if (!StringUtils.isEmpty(image4)) {
					rightQuestionHolder.photo4.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image4, rightQuestionHolder.photo4);
				}
				if (!StringUtils.isEmpty(image5)) {
					rightQuestionHolder.photo5.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image5, rightQuestionHolder.photo5);
				}
				if (!StringUtils.isEmpty(image6)) {
					rightQuestionHolder.photo6.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image6, rightQuestionHolder.photo6);
				}
				if (!StringUtils.isEmpty(image7)) {
					rightQuestionHolder.photo7.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image7, rightQuestionHolder.photo7);
				}
				if (!StringUtils.isEmpty(image8)) {
					rightQuestionHolder.photo8.setVisibility(View.VISIBLE);
					ImageLoader2.loadImage(context, image8, rightQuestionHolder.photo8);
				}
			}
			break;
		case VIEW_TYPE_CONTINUE:
			// Feedback messages (msgType 8) get a rating prefix from commonType. For example,
			// commonType 2 with content "x" gives "有点帮助，x". An unknown commonType leaves the
			// prefix empty, and the comma is added only when the content is non-empty.
			if (question.getMsgType() == 8) {
				String pre = "";
				switch (question.getCommonType()) {
				case 1:
					pre = "很大帮助";
					break;
				case 2:
					pre = "有点帮助";
					break;
				case 3:
					pre = "无帮助";
					break;
				default:
					break;
				}
				if (!StringUtils.isEmpty(question.getContent())) {
					pre += "，";
				}
				continueHolder.contentText.setText(pre + question.getContent());
				// Feedback is drawn in red with the date hidden.
				continueHolder.contentText.setTextColor(context.getResources().getColor(
						com.brabevel.doctor.R.color.gz_common_red));
				continueHolder.dateText.setVisibility(View.GONE);
			} else {
				// The color is set in both branches because a recycled row may still carry the red
				// used for feedback.
				continueHolder.contentText.setTextColor(context.getResources().getColor(
						com.brabevel.doctor.R.color.question_content));
				continueHolder.contentText.setText(nonEmptyText(question.getContent()));
				continueHolder.dateText.setVisibility(View.VISIBLE);
				continueHolder.dateText.setText(question.getAddTime());
			}
			break;
		case VIEW_TYPE_OPERATE:
			// Both parts are hidden before one is shown: commonType 1 shows the evaluation text
			// and 2 shows the top section. Any other value leaves the row empty.
			operateHolder.evaluateText.setVisibility(View.GONE);
			operateHolder.articleTopLayout.setVisibility(View.GONE);
			if (question.getCommonType() == 1) {// 评价
				operateHolder.evaluateText.setVisibility(View.VISIBLE);
			} else if (question.getCommonType() == 2) {// 置顶操作
				operateHolder.articleTopLayout.setVisibility(View.VISIBLE);
			}
			break;
		case VIEW_TYPE_QUESTION_ITEM:
			questionItemHolder.titleText.setText(nonEmptyText(question.getTitle()));
			// The content text and the help count are passed together to HelpTextView.setCount.
			questionItemHolder.helpView.setCount(nonEmptyText(question.getContent()), question.getHelpCount());
			break;
		case VIEW_TYPE_NEWS:
			newsHolder.titleText.setText(nonEmptyText(question.getTitle()));
			newsHolder.helpView.setCount(nonEmptyText(question.getContent()), question.getHelpCount());
			// The article image is loaded from the message's avatar thumbnail URL.
			ImageLoader2.loadImage(context,
					question.getAvatarThumb(), newsHolder.contentImage);
			break;
		case VIEW_TYPE_TIPS:
			// The content is set directly, without nonEmptyText, and the title is hidden when it
			// is empty.
			tipsHolder.contentText.setText(question.getContent());
			if (StringUtils.isEmpty(question.getTitle())) {
				tipsHolder.titleText.setVisibility(View.GONE);
			} else {
				tipsHolder.titleText.setVisibility(View.VISIBLE);
				tipsHolder.titleText.setText(question.getTitle());
			}
			break;
		default:
			break;

		}
		return convertView;
	}

	/**
	 * Returns a single space in place of null or "", so the views are never given an empty text.
	 */
	private String nonEmptyText(String s) {
		return TextUtils.isEmpty(s) ? " " : s;
	}

	/**
	 * Child views of a reply row; nameText is shown only for msgType 4, and the audio views only
	 * for voice messages.
	 */
	class LeftReplyHolder {
		TextView dateText;
		ImageView portraitImage;
		TextView nameText;
		TextView contentText;
		LinearLayout titleLayout;
		ImageView audioPlayImage;
		ProgressBar audioProgress;
		LinearLayout contentLayout;
	}

	/**
	 * Child views of a question row, including nine photo slots spread over three row layouts.
	 */
	class RightQuestionHolder {
		TextView dateText;
		TextView contentText;
		ImageView sexImage;
		TextView ageText;
		TextView illnessText;
		TextView illnessLengthText;
		TextView cureText;
		TextView helpText;
		ImageView photo0;
		ImageView photo1;
		ImageView photo2;
		ImageView photo3;
		ImageView photo4;
		ImageView photo5;
		ImageView photo6;
		ImageView photo7;
		ImageView photo8;
		LinearLayout photosLayout;
		LinearLayout photosLayout1;
		LinearLayout photosLayout2;
		TextView tipJurisdictionText;
		LinearLayout contentLayout;
		TextView cureTitleText;
		TextView illnessTitleText;
	}

	/**
	 * Child views of a common-phrase or feedback row.
	 */
	class ContinueHolder {
		TextView contentText;
		TextView dateText;
	}

	/**
	 * Child views of an operation row; at most one of the two is visible at a time.
	 */
	class OperateHolder {
		TextView evaluateText;
		LinearLayout articleTopLayout;
	}

	/**
	 * Child views of a question list item.
	 */
	class QuestionItemHolder {
		TextView titleText;
		HelpTextView helpView;
	}

	/**
	 * Child views of an article list item.
	 */
	class NewsHolder {
		TextView titleText;
		HelpTextView helpView;
		ImageView contentImage;
	}

	/**
	 * Child views of a tip row.
	 */
	class TipsHolder {
		TextView contentText;
		TextView titleText;
	}

	// 音频播放相关----------------------------------------------------
	public static Player player;
	/**
	 * The play icon of the row that is currently animating; stopAudio resets it to the static
	 * icon.
	 */
	private ImageView playingView;
	/**
	 * The animated drawable taken from playingView; whether it is running is what getView and the
	 * click handler check to decide whether a row is playing.
	 */
	private AnimationDrawable audioAnimation;
	/**
	 * Starts at 0, but no row counts as playing until audioAnimation exists and is running.
	 */
	private int playingPosition;
	/**
	 * Created by a field initializer and bound to the Looper of the thread that builds the
	 * adapter. Only code 1001 resets the play icon; 1006 also calls player.play() when a player
	 * exists.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1001 means the decoder finished: the icon stops animating and the audio mode
			// goes back to MODE_NORMAL.
			case 1001:
				Logger.error("播放完成，The decoder finished successfully");
				stopAudio();
				AudioLoader.setAudioMode(context, AudioManager.MODE_NORMAL);
				break;
			// A playback failure takes the same path as completion, so stopAudio also resets the
			// icon here.
			case 1002:
				Logger.error("PLAYING_FAILED，。。。The decoder failed to playback the file, check logs for more details");
				stopAudio();
				AudioLoader.setAudioMode(context, AudioManager.MODE_NORMAL);
				break;
			case 1003:
				Logger.error("READING_HEADER。。。Starting to read header");
				break;
			case 1004:
				Logger.error("准备播放。。READY to play - press play :)");
				break;
			// Metadata arrives in the message's Bundle; keys that are absent are logged as null.
			case 1006:
				Bundle info = msg.getData();
				if (player != null)
					player.play();
				Logger.error("初始化结束。。。title:" + info.getString("title")
						+ " artist:" + info.getString("artist") + " album:"
						+ info.getString("album") + " date:"
						+ info.getString("date") + " track:"
						+ info.getString("track"));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shared with the click handlers in getView, which turn an attachment path into a local file
	 * path through it.
	 */
	public BitmapDiskCache audioCache;

	/**
	 * Sets MODE_IN_CALL before starting. When player.isPlaying() is true, stop() is called and the
	 * start is retried after 50 ms. A retry that finds isStopped() false re-enters playAudio, which
	 * sets the mode and checks isPlaying() again, so this repeats every 50 ms until isStopped().
	 */
	private void playAudio(final String path) {
		// The player is created again with this adapter's handler if the static field has been
		// cleared.
		if (player == null) {
			player = new Player(handler, Player.DecoderType.MX);
		}
		// The audio mode is switched to MODE_IN_CALL before playback; the handler and the stop
		// click return it to MODE_NORMAL.
		AudioLoader.setAudioMode(context, AudioManager.MODE_IN_CALL);
		if (player.isPlaying()) {
			player.stop();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (player.isStopped()) {
						player.setDataSource(path, 11L);
					} else {
						playAudio(path);
					}
				}
			}, 50);
		} else {
			// When isPlaying() and isStopped() are both false, nothing is played and no retry is
			// scheduled.
			if (player.isStopped()) {
				player.setDataSource(path, 11L);
			}
		}
	}

	/**
	 * Resets only the visuals, the animation and the icon. The player itself is stopped by the
	 * click handler or has already finished when the handler calls this.
	 */
	private void stopAudio() {
		if (audioAnimation != null) {
			audioAnimation.stop();
		}
		if (playingView != null) {
			playingView.setImageResource(R.drawable.icon_yp3);
		}
	}

}
