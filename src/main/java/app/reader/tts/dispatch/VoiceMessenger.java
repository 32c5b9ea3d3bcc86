/*
 * Forwards reader events: each method passes a fixed message key and an optional string payload to
 * ReaderHelper.callDanmuMethod. The String methods hand back its reply, and the void senders
 * discard it. A payload is passed through as given, built as JSON, or formed from a boolean, and
 * several messages carry null. Like the handler, it is a lazily created singleton that can be
 * released.
 */
package app.reader.tts.dispatch;

import org.json.JSONObject;

import app.reader.menu.ReaderHelper;

public class VoiceMessenger {

    /**
     * Shared instance; null until the first getInstance call and again after releaseInstance.
     */
    public static VoiceMessenger manager;

    /**
     * Double-checked creation under the class lock, so concurrent first calls get one messenger.
     */
    public static VoiceMessenger getInstance() {
        if (manager == null) {
            synchronized (VoiceMessenger.class) {
                if (manager == null) {
                    manager = new VoiceMessenger();
                }
            }
        }
        return manager;
    }

    public void releaseInstance() {
        manager = null;
    }

    //点击多角色
    public String sendClickMultiRoles(String args) {
       return ReaderHelper.callDanmuMethod("NOVEL_MSG_CLICK_MULTI_ROLES",args);
    }

    //选择角色回调
    public String sendSelectedMultiRoles(String quality,String choose) {
        // Builds a payload such as {"quality":"high","choose":"2"} from the two arguments.
        JSONObject object = new JSONObject();
        try {
            object.put("quality",quality);
            object.put("choose",choose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_SELECTED_MULTI_ROLES",object.toString());
    }

    //小说阅读界面是否在前台
    public String isInBack() {
       // Sends no payload; the answer string comes back from the receiver.
       return ReaderHelper.callDanmuMethod("NOVEL_MSG_IS_IN_BACK",null);

    }

    //播放或者暂停
    public String isVoicePlaying() {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_IS_VOICE_PLAYING",null);
    }

    //消失手势
    public String dismissHover() {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_DISSMIS_HOVER", null);
    }

    //播放状态
    public String isPlaying() {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_TYPE_IS_PLAYING",null);
    }

    public String isSupportTtsMultiRoles(String args){
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES",args);
    }

    //播放进度
    public String sendProgressChanged(String args) {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_TYPE_PROGRESS_CHANGED",args);
    }

    //最大播放进度
    public String sendMaxProgressChanged(String args) {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED",args);
    }

    //上一页
    public String sendPreviousEnabled(boolean status) {
        // The boolean becomes the text "true" or "false" for the string-only channel.
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE",status + "");
    }

    //下一页
    public String sendNextEnabled(boolean status) {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_TYPE_IS_NEXT_ENABLE",status + "");
    }

    public void startOpenPlayer() {
        // Any reply is ignored here, unlike the querying methods.
        ReaderHelper.callDanmuMethod("NOVEL_MSG_START_TO_OPEN_PLAYER",null);
    }

    //点击播和暂停
    public String sendStartVoiceToTts(String args) {
       return ReaderHelper.callDanmuMethod("NOVEL_MSG_TYPE_START_VOICE_TO_TTS",args);
    }

    //播放弹出浮窗
    public String sendStartVoiceToToast(String args) {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_TYPE_START_VOICE_TO_TOAST",args);
    }

    //退出听书
    public String exitVoice() {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_EXIT_VOICE",null);
    }

    //发消息给听书，改变音源名称
    public void sendUpdateToneText(String args) {
        // Fire-and-forget: the reply is dropped.
        ReaderHelper.callDanmuMethod("NOVEL_MSG_UPDATE_TONE_TEXT",args);
    }

    //不在加载中，但是没有内容可以读
    public String sendLoadChapterFail() {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_LOAD_CHAPTER_FAIL",null);
    }

    //切换音源
    public String sendVoiceSettingsChange(String args) {
       return ReaderHelper.callDanmuMethod("NOVEL_MSG_VOICE_SETTINGS_CHANGE",args);
    }

    //关闭听书浮窗
    public String dismissTingFloatMenu() {
        return ReaderHelper.callDanmuMethod("NOVEL_MSG_DISMISS_TING_FLOAT_MENU", null);
    }

    public void sendShowChargeMenu(){
        // Sends with no payload and ignores the reply.
        ReaderHelper.callDanmuMethod("NOVEL_MSG_SHOW_CHARGE_MENU",null);
    }

}
