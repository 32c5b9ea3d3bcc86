/*
 * Fetches one chapter's content for a book and turns the reply into a ChapterInfo. buildParams
 * packs the book id, content source, chapter id, direction and the optional flags into one JSON
 * "data" parameter. parseResponse reads the first item of the request context and builds the
 * ChapterInfo from it. While parsing, it also writes into process-wide state: static maps keyed by
 * chapter id, the shared Constants.EMPTY object, and several named NovelSpHelper preference
 * stores. The optional public fields must be assigned before buildParams runs, since that is the
 * only place they are read.
 */
package novel.shelf.sync;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.offline.NovelReaderPvUtils;
import app.novel.reader2.NovelLog;
import novel.pay.preview.ProgressSyncManager;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.data.RoleModel;
import app.novel.data.TtsFreeEntity;
import app.update.check.ProviderRegistry;
import app.update.check.PluginRegistry;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.reader.Constants;
import app.novel.reader.util.NovelUtils;
import app.reader.core.catalog.model.CatalogChapter;
import ad.feed.model.ChapterInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.common.util.text.ChapterSourceStrings;

/**
 * Serves as both the request description and the task that carries it out, parameterised on the
 * ChapterInfo it produces.
 */
public class ChapterContentRequest extends ApiRequest<ChapterInfo> implements
		NovelTask {

	public final long bookId;
	public final String cid;
	public final String contentSource;
	public final boolean isReverse;
	/**
	 * These optional fields stay out of the payload when left at their defaults: a null
	 * fromAction, a negative readMode, or an empty autoBuy adds no key.
	 */
	public String fromAction = null;
	public int readMode = -1;
	public String autoBuy;

	/**
	 * Only stores the identifiers. A null cid is allowed, and the payload then sends an empty
	 * string in its place.
	 */
	public ChapterContentRequest(long bookId, String contentSource, String cid,
                                 boolean isReverse) {
		super("content", ErrorCodes.RESULT_1004);
		this.bookId = bookId;
		this.cid = cid;
		this.contentSource = contentSource;
		this.isReverse = isReverse;
	}

	/**
	 * The request is its own task, so the same instance is handed back.
	 */
	@Override
	public NovelTask<ChapterInfo> getTask() {
		return this;
	}

	@Override
	public List<RequestParam<?>> buildParams() {
		// Capacity 1 because the whole payload travels as a single parameter.
		List<RequestParam<?>> params = new ArrayList<>(1);
		JSONObject data = new JSONObject();
		try {
			data.put("gid", bookId);
			data.put("ctsrc", contentSource);
			data.put("cid", (cid == null ? "" : cid));
			// Direction goes out as a string flag: "1" when isReverse is set, otherwise "0".
			data.put("dir", isReverse ? "1" : "0");
			if (fromAction != null) {
				data.put("fromaction", fromAction);
			}
			if (readMode >= 0) {
				data.put("readmode", readMode);
			}
			if (!TextUtils.isEmpty(autoBuy)) {
				data.put("autobuy", autoBuy);
			}
			if (!TextUtils.isEmpty(NovelUtils.buildSearchKey())) {
				data.put("trace_log", NovelUtils.buildSearchKey());
			}

			// Looks the chapter id up in ProgressSyncManager's shared values. A stored entry is
			// cast to Integer and sent as it is; a missing map or a missing entry sends 0. Entries
			// therefore have to be Integers.
			ProgressSyncManager pspm = ProgressSyncManager.getInstance();
			String key = cid;
			ContentValues needBuyInfo = pspm.contentValues;
			data.put("need_buy_info",
					needBuyInfo != null && needBuyInfo.get(key) != null ? ((Integer) pspm.contentValues.get(key)).intValue()
					: 0);

		} catch (JSONException e) {
			// A JSON failure is only printed. The parameter is still built from whatever keys were
			// added before the failure.
			e.printStackTrace();
		}
		if (ApiRequest.DEBUG) {
			// 调试接口发送的post请求 详细信息
			ChapterSourceStrings.logJson(data, ChapterSourceStrings.builder("post data: "), "NovelChapterTask");
		}
		params.add(new RequestParam<>("data", data.toString()));
		return params;
	}

	@Override
	public Object parseResponse(ApiResponse response, RequestContext context) {
		// With no response or no context there is nothing to parse, and the result is null.
		if (response == null || context == null) {
			return null;
		}
		List<JSONObject> list = context.items;
		if (list != null && list.size() > 0) {
			// data and obj below are the same first list element. Writing the request cid here
			// therefore overwrites the server's cid, and setBrief later reads this value. If cid
			// is null, org.json removes the key and optString returns an empty string.
			final JSONObject data = list.get(0);
			ChapterInfo foundChapter = null;
			if (data != null) {
				try {
					data.put("cid", cid);
					NovelLog.error("NovelReaderPvUtils", "content response:" + data.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			JSONObject obj = list.get(0);
			String book_id = String.valueOf(bookId);
			if (obj != null) {
				// Missing fields fall back to optString's empty string or to the defaults given
				// here: encrypt "0", status_code 100, freq 0 and is_cdn false.
				foundChapter = new ChapterInfo(obj.optString("title"), obj.optString("content"), obj.optString("ctsrc"));
				foundChapter.setChapterDesc(obj.optString("ad_source_type"));
				foundChapter.setEncrypt(obj.optString("encrypt", "0"));
				foundChapter.setStatusCode(obj.optInt("status_code", 100));
				foundChapter.setWaitType(obj.optInt("freq", 0));
				foundChapter.setAutoBuyText(obj.optString("ad_freq_type"));
				foundChapter.setAffordable(obj.optInt("ad_freq"));
				foundChapter.setCdn(obj.optBoolean("is_cdn", false));
				foundChapter.setContentUrl(obj.optString("content_url"));
				foundChapter.setExpireTime(obj.optInt("expire_time"));
				foundChapter.setPreviewContentUrl(obj.optString("preview_content_url"));
				foundChapter.setReward(obj.optInt("show_autobuy_setting"));
				foundChapter.setEvaTimes(obj.optInt("autobuy"));
				foundChapter.setImageUrl(obj.optString("range"));
				foundChapter.setSummary(obj.optString("buy_info"));     //  设置自动购买信息
				// seven_days_free_info arrives as a JSON string and is parsed a second time. If it
				// is empty, the hint and the vip flag are cleared. If it fails to parse, both are
				// left as they were.
				String hintString = obj.optString("seven_days_free_info");
				if (!TextUtils.isEmpty(hintString)) {
					try {
						JSONObject Object = new JSONObject(hintString);
						final boolean is7DaysFree = Object.optBoolean("is_7days_free");
						foundChapter.setHint(hintString);
						foundChapter.setVip(is7DaysFree);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				} else {
					foundChapter.setHint(null);
					foundChapter.setVip(false);
				}
				// 解析章节购买，签到【连续阅读】字段
				foundChapter.setIntervalDoc(obj.optString("interval_doc"));
				foundChapter.setIntervalBtnDoc(obj.optString("interval_btn_doc"));
				//  章节状态信息获取。
				foundChapter.setPublicStatus(obj.optInt("public_status"));

				// 更新下载 缓存标记
				if (!TextUtils.isEmpty(foundChapter.getCid())) {
					String chapterId = foundChapter.getCid();
					// The flag is true only when getSortOrder() returns 3. It is cached per
					// chapter id, and only when the download cache map exists.
					boolean freeflag = foundChapter.getSortOrder() == 3;
					if (NovelDownloadDataManager.cachedFlags != null) {
						// chapter download free flag cache
						NovelDownloadDataManager.cachedFlags.put(chapterId, freeflag);
					}
				}
				// 解析权限来源
				foundChapter.setPermissionSource(obj.optString("permission_source"));

				// Constants.EMPTY is shared, so every response overwrites membership, with an
				// empty string when the field is absent.
				Constants.EMPTY.membership = obj.optString("membership");
				foundChapter.setBrief(obj.optString("cid"));

				foundChapter.setWordsCount(obj.optInt("interval_time", -1));

				// 存储字号类型
				int fontLevel = obj.optInt("font_level");
				// A negative font_level is clamped to 0, for example -2 becomes 0. The same value
				// is stored on the chapter and passed to NovelUtils.
				if (fontLevel < 0) {
					fontLevel = 0;
				}
				foundChapter.setFontLevel(fontLevel);
				NovelUtils.setFontLevel(fontLevel);

				NovelReaderPvUtils readerPvUtils = NovelReaderPvUtils.getInstance();
				String cid = foundChapter.brief;
				String permSource = foundChapter.editor;
				// The permission map is updated only when it exists and both the brief and editor
				// values are non-empty.
				if (readerPvUtils.permissionByCid != null && !TextUtils.isEmpty(cid)
						&& !TextUtils.isEmpty(permSource)) {
					NovelLog.debug("NovelReaderPvUtils", "putPermSource cid = " + cid + ", permission = " + permSource);
					readerPvUtils.permissionByCid.put(cid, permSource);
				}
				NovelLog.error("NovelReaderPvUtils", ChapterSourceStrings.builder("put cid2permission: cid = ")
						.append(foundChapter.brief).append(", permsource = ")
						.append(foundChapter.editor).toString());

				JSONObject monthlyMarquee = obj.optJSONObject("ad_monthly_data");
				if (monthlyMarquee != null) {
					foundChapter.setTag(monthlyMarquee.optString("title"));
					foundChapter.setBookName(monthlyMarquee.optString("desc"));
					foundChapter.setVolumeName(monthlyMarquee.optString("btn_txt"));
				}
				// 解析激励视频广告信息。
				JSONObject jiliTextInfo = obj.optJSONObject("reward_info");
				if (jiliTextInfo != null) {
					NovelSpHelper.getInstance("NOVEL_SP_READER").putString("key_legal_content_jili_text_data", jiliTextInfo.toString());
				}
				// 解析听书激励视频广告信息。
				JSONObject ttsRewardInfo = obj.optJSONObject("tts_reward_info");
				String cid2 = foundChapter.getCid();
				// The entity stays null when tts_reward_info is absent. The put below then stores
				// null for this chapter, replacing any earlier entry.
				TtsFreeEntity ttsFreeEntity = null;
				if (ttsRewardInfo != null) {
					ttsFreeEntity = new TtsFreeEntity();
					ttsFreeEntity.title = ttsRewardInfo.optString("title");
					ttsFreeEntity.noTimeTitle = ttsRewardInfo.optString("notime_title");
					ttsFreeEntity.content = ttsRewardInfo.optString("content");
					ttsFreeEntity.noVipBtn = ttsRewardInfo.optString("no_vip_btn");
					ttsFreeEntity.vipBtn = ttsRewardInfo.optString("vip_btn");
					ttsRewardInfo.optString("close_btn");
					ttsRewardInfo.optString("no_materiel_toast");
					ttsFreeEntity.repopupSoundTip = ttsRewardInfo.optString("repopup_sound_tip");
					ttsRewardInfo.optString("vip_schema");
					try {
						// An empty or non-numeric reward_num throws NumberFormatException. The
						// exception is logged and rewardNum is not set by this code.
						long reward_num = Long.parseLong(ttsRewardInfo.optString("reward_num"));
						ttsFreeEntity.rewardNum = reward_num;
					} catch (Exception e) {
						NovelLog.logException(e);
					}
					try {
						String retry_num = ttsRewardInfo.optString("retry_num");
						int edit_retry_num = Integer.parseInt(retry_num);
						ttsFreeEntity.retryNum = edit_retry_num;
						Integer.parseInt(retry_num);
					} catch (Exception e) {
						NovelLog.logException(e);
					}
				}
				Map<String, TtsFreeEntity> ttsFreeEntities = ProviderRegistry.providers;
				if (ttsFreeEntities != null && !TextUtils.isEmpty(cid2)) {
					ttsFreeEntities.put(cid2, ttsFreeEntity);
				}

				JSONObject multiRolesInfo = obj.optJSONObject("tts_multiroles_info");
				String cid3 = foundChapter.getCid();
				// roleModel ends up null unless support_multiroles is exactly "1", so a chapter
				// without multi-role support stores null in the plugin map.
				RoleModel roleModel = null;
				if (multiRolesInfo != null) {
					roleModel = new RoleModel();
					String support_multiroles = multiRolesInfo.optString("support_multiroles");
					if ("1".equals(support_multiroles)) {
						roleModel.supportMultiRoles = true;
						JSONObject AdPopRN = multiRolesInfo.optJSONObject("rewardad_vip_popup");
						if (AdPopRN != null) {
							roleModel.rewardPopupTitle = AdPopRN.optString("title");
							roleModel.rewardPopupDesc = AdPopRN.optString("desc");
							roleModel.rewardPopupRewardBtn = AdPopRN.optString("reward_btn");
							roleModel.rewardPopupVipBtn = AdPopRN.optString("vip_btn");
						}
						JSONObject vipPopRN = multiRolesInfo.optJSONObject("vip_popup");
						if (vipPopRN != null) {
							roleModel.vipPopupTitle = vipPopRN.optString("title");
							roleModel.vipPopupDesc = vipPopRN.optString("desc");
							roleModel.vipPopupVipBtn = vipPopRN.optString("vip_btn");
						}
						multiRolesInfo.optString("vip_schema");
						try {
							long free_num = Long.parseLong(multiRolesInfo.optString("free_num"));
							roleModel.freeNum = free_num;
							// The count is persisted only after it parses, because putLong comes
							// after the parse inside the try. A bad value leaves the previously
							// stored total in place.
							NovelSpHelper.getInstance("NOVEL_SP_READER").putLong("key_tts_multi_free_total_left_time", free_num);
						} catch (Exception e) {
							NovelLog.logException(e);
						}
						try {
							long reward_num = Long.parseLong(multiRolesInfo.optString("reward_num"));
							roleModel.rewardNum = reward_num;
							NovelSpHelper.getInstance("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", reward_num);
						} catch (Exception e) {
							NovelLog.logException(e);
						}
						try {
							String retry_num = multiRolesInfo.optString("retry_num");
							int edit_retry_num = Integer.parseInt(retry_num);
							roleModel.retryNum = edit_retry_num;
							Integer.parseInt(retry_num);
						} catch (Exception e) {
							NovelLog.logException(e);
						}
					} else {
						roleModel = null;
					}
				}
				// The map is updated only when it exists and the chapter id is non-empty. As with
				// the TTS map, null models are stored too.
				Map<String, RoleModel> roleModels = PluginRegistry.plugins;
				if (roleModels != null && !TextUtils.isEmpty(cid3)) {
					roleModels.put(cid3, roleModel);
				}
				// 添加感谢语
				String reward_thanks = obj.optString("reward_thanks");
				// The thanks text is stored padded with nine spaces on each side. Its key is
				// suffixed with the current catalog version, so each version keeps its own entry.
				if (!TextUtils.isEmpty(reward_thanks)) {
					NovelSpHelper.getInstance("NOVEL_SP_READER").putString(ChapterSourceStrings.builder("key_gift_reward_thanks_content")
							.append(NovelUtils.getCurrentCatalogVersion()).toString(), "         " + reward_thanks + "         ");
				}

				// 是否开启弹幕
				try {
					// optInt defaults to 0, so a missing flag turns danmu and comments off. Only
					// the value 1 turns them on.
					final int danmuOpenFlag = obj.optInt("bullet_screen_is_open");
					NovelSpHelper.getInstance("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_ONLINE", danmuOpenFlag == 1);
					final int commentOpenFlag = obj.optInt("comment_is_open");
					NovelSpHelper.getInstance("NOVEL_SP_HUDONG").putBoolean("KEY_COMMENT_ONLINE", commentOpenFlag == 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				JSONObject vipInfo = obj.optJSONObject("membershipInfo");
				if (vipInfo != null) {
					// Both values are written only when membershipInfo is present; otherwise the
					// earlier shared values remain.
					Constants.EMPTY.isVip = vipInfo.optInt("isVip");
					Constants.EMPTY.curVipSource = vipInfo.optInt("curVipSource");
				}
				JSONObject ttsInfo = obj.optJSONObject("tts_info");
				if (ttsInfo != null) {
					String is_forbid_tts = ttsInfo.optString("is_forbid");
					String forbid_tts_text = ttsInfo.optString("text");
					//存储一个标记是否支持听书的标记表
					if (!TextUtils.isEmpty(book_id)) {
						NovelSpHelper plugin = NovelSpHelper.getInstance("NOVEL_SP_BOOK_DATA");
						String strBooks = "";
						SharedPreferences preferences = plugin.preferences;
						if (preferences != null) {
							strBooks = preferences.getString("key_book_data", "");
						}
						try {
							JSONObject objcet;
							if (TextUtils.isEmpty(strBooks)) {
								objcet = null;
							} else {
								objcet = new JSONObject(strBooks);
							}

							// Covers both an empty stored string and a missing preferences object,
							// so the merge always starts from an object.
							if (objcet == null) {
								objcet = new JSONObject();
							}

							// 按 gid 保存听书限制信息
							JSONObject inner = objcet.optJSONObject(book_id);
							try {
								if (inner == null) {
									inner = new JSONObject();
								}
								if (!TextUtils.isEmpty(book_id)) {
									inner.put("gid", book_id);
								}
								if (!TextUtils.isEmpty(is_forbid_tts)) {
									inner.put("is_forbid_tts", is_forbid_tts);
								}
								if (!TextUtils.isEmpty(forbid_tts_text)) {
									inner.put("forbid_tts_text", forbid_tts_text);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// inner is written back even if the nested block failed partway
							// through, so any keys already set are kept.
							objcet.put(book_id, inner);
							NovelSpHelper.getInstance("NOVEL_SP_BOOK_DATA").putString("key_book_data", objcet.toString());

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Forward reads return here. Only reverse reads go on to attach catalog data.
			if (!isReverse) {
				return foundChapter;
			}
			// In reverse mode the first item of the "novel"/"chapter" context is parsed into a
			// CatalogChapter and attached to the result. If that context is absent, the chapter is
			// returned without it.
			RequestContext context2 = response.getContext("novel", "chapter");
			if (context2 == null) {
				return foundChapter;
			}
			List<JSONObject> list2 = context2.items;
			if (list2 != null && list2.size() > 0) {
				final CatalogChapter card = CatalogChapter.fromJson(list2.get(0));
				foundChapter.setCard(card);
			}
			return foundChapter;
		}
		// A missing or empty item list yields null.
		return null;
	}
}
