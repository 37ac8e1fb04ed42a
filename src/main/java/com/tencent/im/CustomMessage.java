/*
 * Wraps an instant-messaging message whose custom element carries a JSON payload, and turns that
 * payload into chat-list content. Received messages are parsed once at construction to tell a
 * typing indicator apart from everything else. getCustomContent reads the JSON from the first
 * custom element that yields it. getSummary and showMessage both branch on its "type" field: 1
 * text, 2 image, 3 voice, 7 and 8 tappable cards, 9 end notice. Text goes through switchFace,
 * which swaps bracketed tokens for GIF image spans, and voice playback downloads the clip on a
 * background thread before playing it.
 */
package com.tencent.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.mall.util.JsonUtils;
import com.bumptech.glide.Glide;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.call.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class CustomMessage extends Message {

    /**
     * Request code used with startActivityForResult when a card is tapped from an Activity
     * context, so that Activity can match the result.
     */
    public static final int REQ_DIAGONSIS = 4029;

    /**
     * Shared by every instance and built lazily by the first switchFace call: maps each trimmed
     * emoticon token to its index in EmoticonUtil.emoticonData.
     */
    private static Map<String, Integer> faces;

    private Type type;
    /**
     * userAction value that marks a typing-indicator payload; the TYPING constructor writes it and
     * parse compares against it.
     */
    private final int TYPE_TYPING = 14;

    /**
     * data receives the actionParam string of a parsed typing payload.
     */
    private String data, desc;

    /**
     * Stores the text's bytes in the platform default charset as the only element; for null text
     * the element is added with no data set.
     */
    public CustomMessage(String text) {
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        if (text != null) elem.setData(text.getBytes());
        message.addElement(elem);
    }

    /**
     * Only TYPING produces a payload; for any other type, or if building the JSON fails, the
     * element carries empty bytes.
     */
    public CustomMessage(Type type) {
        message = new TIMMessage();
        String string = "";
        JSONObject jsonObject = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    jsonObject.put("userAction", TYPE_TYPING);
                    jsonObject.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    string = jsonObject.toString();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {

        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(string.getBytes());
        message.addElement(elem);
    }

    /**
     * Only element 0 is parsed; if it is missing or not a custom element the exception is
     * swallowed before parse runs, so type stays null rather than INVALID.
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;
        try {
            parse(((TIMCustomElem) message.getElement(0)).getData());
        } catch (Exception e) {
        }
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Type starts as INVALID and becomes TYPING only when userAction is 14 and actionParam is not
     * the end status; a missing key or malformed JSON throws JSONException and leaves INVALID.
     * IOException is caught because the charset-named String constructor declares it.
     */
    private void parse(byte[] data) {
        type = Type.INVALID;
        try {
            String str = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(str);
            int userAction = jsonObject.getInt("userAction");
            if (userAction == TYPE_TYPING) {
                type = Type.TYPING;
                this.data = jsonObject.getString("actionParam");
                if (this.data.equals("EIMAMSG_InputStatus_End")) {
                    type = Type.INVALID;
                }
            }
        } catch (IOException | JSONException e) {

        }
    }

    /**
     * Always null here; display text comes from the getSummary overload that takes the JSON
     * content.
     */
    @Override
    public String getSummary() {
        return null;
    }

    /**
     * 获取自定义消息体
     *
     * @return
     */
    public JSONObject getCustomContent() {
        // Elements are scanned in order and the first custom element whose bytes give a non-null
        // JSON object wins, so later elements are ignored; null is returned when there are no
        // elements or none parse.
        TIMMessage msg = getMessage();
        if (msg.getElementCount() == 0) {
            return null;
        }

        JSONObject json = null;
        for (int i=0;i<msg.getElementCount();i++) {
            TIMElem elem = msg.getElement(i);

            if (elem instanceof TIMCustomElem) {
                //自定义消息
                TIMCustomElem custom = (TIMCustomElem) elem;
                byte[] data = custom.getData();
                if (data != null) {
                    String str = null;
                    try {
                        // A decoding failure leaves str null, and it is handed to the parser
                        // unchanged.
                        str = new String(data, "UTF-8");
                    } catch (Exception e) {}

                    json = JsonUtils.parseObject(str);
                    if (json != null) {
                        break;
                    }
                }

            }
        }

        return json;
    }

    /**
     * 获取消息摘要
     *
     * @param content 消息结构
     * @return
     */
    public String getSummary(JSONObject content) {
        // A null argument means the JSON is read from this message. Type 1 returns the raw text
        // without emoticon replacement; for example type 2 gives "[图片]", while a type such as 5
        // falls through to the generic label.
        if(content==null){
            content = getCustomContent();
        }

        int type = JsonUtils.getInt(content, "type");
        if(type==1){
            return JsonUtils.getString(content, "content");
        }else if(type==2){
            return "[图片]";
        }else if(type==3){
            return "[语音]";
        }else if(type==7){
            return "[问诊单]";
        }else if(type==8){
            return "[电子处方]";
        }else if(type==9){
            return "[问诊结束]";
        }

        return "[自定义内容]";
    }
    /**
     * 获取消息发送人姓名
     * @param content 消息结构
     * @return
     */
    public String getSendName(JSONObject content){
        // Same null fallback as getSummary; the name is read from the payload's "sendName" field,
        // not from the sender of the message.
        if(content==null){
            content = getCustomContent();
        }
        return JsonUtils.getString(content, "sendName");
    }


    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);


        // With no parseable JSON the method returns after clearing, so neither content nor status
        // is shown.
        JSONObject json = getCustomContent();
        if(json==null)return;

        int type = JsonUtils.getInt(json, "type");

        if(type==1){
            String content = JsonUtils.getString(json, "content");
            TextView text = new TextView(IMUtil.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Own messages are drawn in blue and others in black.
            text.setTextColor(IMUtil.getContext().getResources().getColor(isSelf() ? R.color.btn_blue : R.color.black));
            text.setText(switchFace(content));
            getBubbleView(viewHolder).addView(text);
        }else if(type==2){//图片
            final String fileName = JsonUtils.getString(json, "fileName");
            final int width=JsonUtils.getInt(json, "width");
            final int height=JsonUtils.getInt(json, "height");

            // The image is laid out at a size bounded by half the screen in each dimension,
            // keeping its aspect ratio.
            int[] size=getFitSize(context,width,height);

            ImageView image=new ImageView(IMUtil.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size[0], size[1]);
            image.setLayoutParams(params);
            Glide.with(context).load(fileName).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.brabevel.mall.widget.ZoomImageViewActivity.start(context,fileName);
                }
            });

            clearView(viewHolder);
            getBubbleView(viewHolder).addView(image);
        }else if(type==3){//语音
            final String fileName=JsonUtils.getString(json, "fileName");
            final int soundLength=JsonUtils.getInt(json, "soundLength");

            LinearLayout layout=new LinearLayout(IMUtil.getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            final ImageView image=new ImageView(IMUtil.getContext());
            // The voice icon background must be an animation drawable for the cast below; own
            // messages put the duration text before the icon, others put the icon first, each with
            // a 10-pixel gap between them.
            image.setBackgroundResource(message.isSelf()?R.drawable.right_voice:R.drawable.left_voice);
            final AnimationDrawable frameAnimation = (AnimationDrawable) image.getBackground();
            TextView text=new TextView(IMUtil.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            text.setTextColor(IMUtil.getContext().getResources().getColor(isSelf()?R.color.white:R.color.black));
            text.setText(soundLength+"’");
            // lp1 takes twidth as width and width as height, so the icon is 14dp wide and 18dp
            // tall.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                    context.getResources().getDisplayMetrics());
            int twidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(twidth, width);
            if(message.isSelf()){
                layout.addView(text);

                // Margins are in raw pixels, not dp, so the gap varies with screen density.
                lp1.setMargins(10, 0, 0, 0);
                image.setLayoutParams(lp1);
                layout.addView(image);
            }else{
                image.setLayoutParams(lp1);
                layout.addView(image);

                lp2.setMargins(10, 0, 0, 0);
                text.setLayoutParams(lp2);
                layout.addView(text);
            }

            getBubbleView(viewHolder).addView(layout);

            // The click target is the whole bubble, and each tap starts a fresh download and
            // playback.
            getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAudio(frameAnimation, fileName);
                }
            });

        }else if(type==7){//问诊单
            // Both card layouts are fixed at 200dp wide and wrap their content vertically.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                    context.getResources().getDisplayMetrics());
            View view= View.inflate(context,R.layout.message_interrogation,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT));

            ((TextView)view.findViewById(R.id.name)).setText(JsonUtils.getString(json, "name"));

            // The tap handler is attached only if the payload id is positive and a detail class is
            // configured.
            setDiagonsis(context,view,JsonUtils.getInt(json, "id"));

            getBubbleView(viewHolder).addView(view);
        }else if(type==8){//处方
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                    context.getResources().getDisplayMetrics());
            View view= View.inflate(context,R.layout.message_diagnosis,null);
            view.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT));

            ((TextView)view.findViewById(R.id.name)).setText(JsonUtils.getString(json, "name"));
            ((TextView)view.findViewById(R.id.time)).setText(JsonUtils.getString(json, "time"));
            ((TextView)view.findViewById(R.id.doctorName)).setText(JsonUtils.getString(json, "doctorName"));
            ((TextView)view.findViewById(R.id.department)).setText(JsonUtils.getString(json, "department"));

            setDiagonsis(context,view,JsonUtils.getInt(json, "id"));

            getBubbleView(viewHolder).addView(view);
        }else if(type==9){//问诊结束
            // The end notice returns early so no send status is drawn; every other type, including
            // unknown ones that add no content, reaches showStatus.
            showSystemMessage(viewHolder,"问诊已结束");
            return;
        }

        showStatus(viewHolder);
    }

    /**
     * The class comes from IMUtil and is started with the card id as the "id" extra; from an
     * Activity the result comes back under REQ_DIAGONSIS, from any other context the activity is
     * started without a result.
     */
    private void setDiagonsis(final Context context,View view,final int id){
        final Class cls= IMUtil.getDiagonsis();
        if(id>0 && cls!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,cls);
                    intent.putExtra("id",id);
                    if(context instanceof Activity){
                        ((Activity)context).startActivityForResult(intent, REQ_DIAGONSIS);
                    }else{
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Passing null makes switchFace look drawables up in FaceUtil's shared cache.
     */
    private SpannableStringBuilder switchFace(String s){
        return switchFace(s,null);
    }

    /**
     * 替换表情
     *
     * @param source 字符串
     * @return
     */
    public static SpannableStringBuilder switchFace(String source,SparseArray<GifDrawable> faceDrawables) {
        // The token map is built only once; null, blank and "[]" entries are skipped, and a
        // repeated token keeps its last index.
        if (source == null) {
            return null;
        }
        if (faces == null) {
            faces = new HashMap<>();
            for (int i = 0; i < EmoticonUtil.emoticonData.length; i++) {
                String st = EmoticonUtil.emoticonData[i];
                if (st == null) continue;
                st = st.trim();
                if (st.length() == 0 || st.equals("[]")) continue;
                faces.put(st, i);
            }
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // a trailing space is added only when the whole source has been consumed
        boolean addSpace = true;
        // Each pass handles the text up to the next "[...]": an unknown token is copied through
        // its "]", a known one has its prefix copied and is replaced by its index digits spanned
        // with the GIF. For example, if "[x]" is index 12, "hi[x]" becomes "hi12" with the span on
        // positions 2 to 4, then a trailing space. In "[a[b]" the token is "[a[b]", which is
        // unknown, so it is copied whole.
        while (source.length() != 0) {
            int start = source.indexOf("[");
            if (start == -1) {
                spannableString.append(source);
                addSpace = false;
                break;
            }
            int end = source.indexOf("]", start + 1);
            if (end == -1) {
                spannableString.append(source);
                addSpace = false;
                break;
            }
            String text = source.substring(start, end + 1);
            if (!faces.containsKey(text)) {
                spannableString.append(source.substring(0, end + 1));
                source = source.substring(end + 1);
                continue;
            }
            spannableString.append(source.substring(0, start));
            source = source.substring(end + 1);

            // The value is the emoticonData index, which is also the key into faceDrawables or FaceUtil.
            int val = faces.get(text);
            int len = spannableString.length();
            // source has already moved past the token, so if the lookup or span creation throws,
            // that token is dropped silently.
            try {
                GifDrawable gifDrawable = faceDrawables == null ? FaceUtil.getGifDrawable(val) : faceDrawables.get(val);
                ImageSpan span = new ImageSpan(gifDrawable, ImageSpan.ALIGN_BASELINE);

                spannableString.append(String.valueOf(val));
                // The span covers exactly the appended digits: index 7 spans one character, index
                // 105 spans three.
                spannableString.setSpan(span, len, len + getNumLength(val), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ignored) {
            }
        }
        // The space is added only when the loop ended by using up the input, such as text ending
        // in a token; a plain-text tail or an unclosed "[" ends it without one. An empty source
        // yields a single space.
        if (addSpace) {
            spannableString.append(" ");
        }
        return spannableString;
    }

    private static int getNumLength(int num) {
        return String.valueOf(num).length();
    }

    /**
     * 获取屏幕宽高
     * @param context
     */
    private int[] getScreenSize(Context context){
        DisplayMetrics dm= context.getResources().getDisplayMetrics();
        int w=dm.widthPixels;
        int h=dm.heightPixels;
        return new int[]{w,h};
    }

    /**
     * Within half the screen in both dimensions the size is kept; otherwise both sides are scaled
     * by the smaller ratio. On a 1080x1920 screen the limit is 540x960, so a 1080x720 image gives
     * ratios 0.5 and 1.33 and becomes 540x360.
     */
    public int[] getFitSize(Context context,int width,int height){
        int[] size=getScreenSize(context);
        int sw=size[0]/2;
        int sh=size[1]/2;
        int w=width;
        int h=height;
        float s1=(float)sw/width;
        float s2=(float)sh/height;

        int compare = s1<s2 ? -1 : (s1==s2 ? 0 : 1);
        if(width<=sw && height<=sh){
            w=width;
            h=height;
        }else{
            float sf=s1<s2?s1:s2;
            w=(int)(width*sf);
            h=(int)(height*sf);
        }

        return new int[]{w,h};
    }

    /**
     * Download, playback and the animation start all run on a new thread; the listener that stops
     * and rewinds the animation is set only after play is called. Any failure is swallowed, so the
     * animation simply never starts.
     */
    private void playAudio(final AnimationDrawable frameAnimation,final String fileName) {

        final File tempAudio = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    downLoadFromUrl(fileName,tempAudio);
                    FileInputStream audioInputStream = new FileInputStream(tempAudio);
                    MediaUtil.getInstance().play(audioInputStream);
                    frameAnimation.start();
                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            frameAnimation.stop();
                            frameAnimation.selectDrawable(0);
                        }
                    });
                } catch (Exception e) {

                }
            }
        };
        thread.start();

    }

    /**
     * 从网络Url中下载文件
     * @param urlStr
     * @param file
     * @throws IOException
     */
    public static void downLoadFromUrl(String urlStr,File file) throws IOException{
        // Only a 3-second connect timeout is set; reads may block without limit. The response is
        // copied to the file in 1 KB chunks, and the file stream, input stream and connection are
        // closed in finally even when writing fails.
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        //设置超时间为3秒
        conn.setConnectTimeout(3*1000);
        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        //得到输入流
        InputStream inputStream = conn.getInputStream();
        //逐块写入文件
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } finally {
            if(fos!=null){
                fos.close();
            }
            if(inputStream!=null){
                inputStream.close();
            }
            conn.disconnect();
        }

    }
    /**
     * 从输入流中获取字节数组
     * @param inputStream
     * @return
     * @throws IOException
     */
    private static byte[] readInputStream(InputStream inputStream) throws IOException {
        // Reads to end of stream into memory; the input stream itself is left open for the caller.
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * Nothing is persisted for custom messages.
     */
    @Override
    public void save() {

    }

    /**
     * TYPING marks a typing-indicator payload; every other custom payload, including an ended
     * typing status, is INVALID.
     */
    public static enum Type {
        TYPING,//正在输入
        INVALID//自定义消息
    }
}
