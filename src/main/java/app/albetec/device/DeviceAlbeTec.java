/*
 * Gathers device-risk signals for an SDK: root traces from file probes, shell commands and a /data
 * write test, whether audio recording is active, whether the soft keyboard is visible, and a log
 * of ad ecpm values. The ecpm methods share one comma-separated string under key "addAdEcpm" in
 * the "umeng_wz_stat" ConfigStore; recordAdEcpm appends to it, and sumAdEcpm, countAdEcpm and
 * checkAdEcpmThreshold parse it. saveRiskRecord and checkRiskFile share a package-list file under
 * sys/hz/ on external storage, whose name saveRiskRecord stores as "riskFileName" in the same
 * store, so checkRiskFile finds a name only after saveRiskRecord has stored one. Most failures are
 * caught inside each method and returned as false, 0 or null.
 */
package app.albetec.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.FileUtils2;
import com.hz.sdk.core.utils.HzLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 设备风险探针：Root 痕迹、录音、软键盘状态以及广告 ecpm 记录
 */
public class DeviceAlbeTec {

    private static final String TAG = "DeviceRisk";
    /**
     * Result of the last checkRiskFile run; it is static and never reset, so an exception there
     * returns the previous value, which starts as false.
     */
    private static boolean riskFlag;

    /**
     * Relative path; it is resolved against the external storage root, not the filesystem root.
     */
    private final static String SYS_DIR = "sys/hz/";

    /**
     * 探测能否写入并读回 /data
     */
    public synchronized static boolean checkDataWritable() {
        // The class-level lock also covers checkBusyboxDf and checkSuCommand, so concurrent
        // callers cannot interleave writes to the fixed test path.
        try {
            Log.i(TAG, "to write /data");
            // The write result is only logged; the read-back below decides the outcome, so a file
            // left from an earlier run that still holds "test_ok" also passes.
            boolean ret = writeFile("/data/su_test", "test_ok");
            if (ret) {
                Log.i(TAG, "write ok");
            } else {
                Log.i(TAG, "write failed");
            }

            Log.i(TAG, "to read /data");
            String strRead = readFile("/data/su_test");
            Log.i(TAG, "strRead=" + strRead);
            // readFile returns null on failure, and equals on null gives false.
            return "test_ok".equals(strRead);

        } catch (Exception e) {
            Log.i(
                    TAG, "Unexpected error - Here is what I know: " + e.getMessage());
        }

        return false;
    }

    /**
     * 判断特权文件是否存在
     */
    public static boolean checkSuBinaries() {

        try {
            String[] places = {
                    "/system/bin/", "/system/xbin/",
                    "/system/sbin/", "/sbin/", "/vendor/bin/"
            };
            for (int i = 0; i < places.length; i++) {
                Log.i(TAG, "to find su in : " + places[i]);
                // Returns on the first directory holding an entry named su; five locations are
                // checked in order.
                if (new File(places[i] + "su").exists()) {
                    Log.i(TAG, "find su success in : " + places[i]);
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void recordAdEcpm(double addAdEcpm) {

        // An empty string means nothing has been recorded yet, so no leading comma is added.
        String addAdEcpmStr = ConfigStore.getInstance("umeng_wz_stat").getString("addAdEcpm", "");
        if (TextUtils.isEmpty(addAdEcpmStr)) {
            // The double is turned into text by string concatenation, e.g. 3 becomes "3.0" and
            // 12.5 becomes "12.5", giving "3.0,12.5" after two calls.
            addAdEcpmStr = addAdEcpmStr + addAdEcpm;
        } else {
            addAdEcpmStr = addAdEcpmStr + "," + addAdEcpm;
        }
        ConfigStore.getInstance("umeng_wz_stat").putString("addAdEcpm", addAdEcpmStr);
    }

    public static String readFile(String file) {

        File f = new File(file);

        try (FileInputStream is = new FileInputStream(f)) {
            byte[] buffer = new byte[1024];
            int length = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // read returns -1 at end of stream, which ends the loop; chunks of up to 1024 bytes
            // are gathered before decoding.
            while ((length = is.read(buffer)) > 0) {
                baos.write(buffer, 0, length);
            }
            // Decodes with the platform default charset.
            String content = new String(baos.toByteArray());
            Log.i(TAG, content);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean checkRiskFile() {
        try {
            String riskFileName = ConfigStore.getInstance("umeng_wz_stat").getString("riskFileName", "");
            if (!TextUtils.isEmpty(riskFileName)) {
                // The file name comes from the value saveRiskRecord stored, so both methods point
                // at the same file.
                File riskFiles = new File(Environment.getExternalStorageDirectory(), SYS_DIR + riskFileName);
                String riskRecord =
                        FileUtils2.readText(riskFiles);
                String[] riskRecords = riskRecord.split(",");
                // String.split drops trailing empty fields, so a file holding only commas gives
                // length 0 and sets the flag.
                if (riskRecords.length != 0) {

                    // The flag ends false only when this package is in the list but not first,
                    // e.g. "com.a,com.me," read by com.me gives false, while com.a reading it
                    // gives true.
                    if (!TextUtils.equals(riskRecords[0],
                            SdkCore.context.getPackageName())) {

                        if (Arrays.asList(riskRecords).contains(SdkCore.context.getPackageName())) {
                            riskFlag = false;
                        } else {
                            riskFlag = true;
                        }
                    } else {

                        riskFlag = true;
                    }
                } else {
                    riskFlag = true;
                }

            } else {

                riskFlag = true;
            }

            return riskFlag;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return riskFlag;
    }

    /**
     * 检查录音装置
     *
     * @param context 上下文
     * @return 是否有其他应用正在录音
     */
    public static boolean checkRecording(Context context) {
        try {
            final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // getActiveRecordingConfigurations exists from API 24; on older versions the method
            // always returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int recharm = am.getActiveRecordingConfigurations().size();
                // Any active recording configuration counts, with no filter on which app owns it.
                if (recharm > 0) {
                    HzLog.i("risk_sdk", "\u5176\u4ed6\u7684\u5f55\u97f3app\u6b63\u5728\u4f7f\u7528\u9ea6\u514b\u98ce\uff01\uff01\uff01");
                    return true;
                } else {
                    HzLog.i("risk_sdk", "\u9ea6\u514b\u98ce\u7a7a\u95f2\u4e2d\uff01\uff01\uff01");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 判断手机是否装了Superuser.apk，如果有该apk，很可能设备已经被root了
     */
    public static boolean checkSuperuserApk() {
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                Log.i(TAG, "/system/app/Superuser.apk exist");
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断能不能执行 busybox df命令
     */
    public synchronized static boolean checkBusyboxDf() {
        try {
            Log.i(TAG, "to exec busybox df");

            // execCommand returns null only when the process cannot be started, so this is true
            // whenever busybox launches, even with empty output.
            ArrayList<String> execResult = execCommand(new String[]{
                    "busybox",
                    "df"
            });

            if (execResult != null) {
                Log.i(TAG, "execResult=" + execResult.toString());
                return true;
            } else {
                Log.i(TAG, "execResult=null");
            }
        } catch (Exception e) {
            Log.i(TAG, "Unexpected error - Here is what I know: "
                    + e.getMessage());
        }
        return false;
    }

    /**
     * 判断能不能执行 which su命令
     */
    public static boolean checkSuWhich() {
        // As with busybox, a non-null list only shows that the which binary started; its output is
        // not inspected.
        ArrayList<String> execResult = execCommand(new String[]{
                "/system/xbin/which",
                "su"
        });
        if (execResult != null) {
            Log.i(TAG, "execResult=" + execResult.toString());
            return true;
        } else {
            Log.i(TAG, "execResult=null");
            return false;
        }
    }

    /**
     * 判断能不能执行 su,即获取 Root 权限
     */
    public synchronized static boolean checkSuCommand() {
        Process process = null;
        DataOutputStream os = null;
        try {
            Log.i(TAG, "to exec su");
            // If su is missing, exec throws and the catch returns false.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // Sends exit to the shell that su opens so it ends and waitFor can return; an exit
            // code of 0 is taken as granted root.
            os.writeBytes("exit\n");
            os.flush();
            int exitValue = process.waitFor();
            Log.i(TAG, "exitValue=" + exitValue);
            if (exitValue == 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.i(TAG, "Unexpected error - Here is what I know: " + e.getMessage());
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }

                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 执行shell指令返回String列表信息
     *
     * @param command
     *            要执行的指令
     * @return 指令返回的信息
     */
    public static ArrayList<String> execCommand(String[] command) {
        ArrayList<String> arrayList = new ArrayList<String>();
        Process process;
        try {
            Log.i(TAG, "to shell exec which for find su :");
            // A start failure returns null, which callers treat as a negative result; every later
            // failure still returns the (possibly partial) list.
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream()));

        String line;
        try {
            // Reads standard output until the process closes it; standard error is never read,
            // only closed below.
            while ((line = reader.readLine()) != null) {
                Log.i(TAG, "\u2013> Line received: " + line);
                arrayList.add(line);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                writer.close();
                reader.close();
                process.getErrorStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            process.destroy();
        }

        Log.i(TAG, "\u2013> Full response was: " + arrayList);

        return arrayList;
    }

    /**
     * 累加前 laseTimesNumber + 1 条广告ecpm记录
     */
    public static double sumAdEcpm(int laseTimesNumber) {
        double sum = 0;
        try {
            String addAdEcpmStr = ConfigStore.getInstance("umeng_wz_stat").getString("addAdEcpm", "");
            if (TextUtils.isEmpty(addAdEcpmStr)) {
                return 0;
            }
            String[] addAdEcpmStrs = addAdEcpmStr.split(",");
            // Sums from the oldest entry forward and stops after index laseTimesNumber, e.g.
            // "1.5,2.0,3.0" with 1 gives 3.5; a value of 0 or less still adds the first entry.
            for (int i = 0; i < addAdEcpmStrs.length; i++) {
                sum += Double.parseDouble(addAdEcpmStrs[i]);
                if (i >= laseTimesNumber) {
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // One unparsable entry makes the whole result 0, not a partial sum.
            return 0;
        }
        return sum;
    }

    /**
     * 已记录的广告ecpm条数
     */
    public static int countAdEcpm() {
        try {
            String addAdEcpmStr = ConfigStore.getInstance("umeng_wz_stat").getString("addAdEcpm", "");
            if (TextUtils.isEmpty(addAdEcpmStr)) {
                return 0;
            }
            String[] addAdEcpmStrs = addAdEcpmStr.split(",");
            // Counts stored values; String.split here never yields an empty trailing field, so
            // "3.0,12.5" gives 2.
            return addAdEcpmStrs.length;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断任意连续 laseTimesNumber 次的收益（ecpm 之和 / 1000）是否达到阀值
     */
    public static boolean checkAdEcpmThreshold(int laseTimesNumber, double threshold) {
        double sum = 0;
        try {
            String addAdEcpmStr = ConfigStore.getInstance("umeng_wz_stat").getString("addAdEcpm", "");
            if (TextUtils.isEmpty(addAdEcpmStr)) {
                return false;
            }
            String[] addAdEcpmStrs = addAdEcpmStr.split(",");
            // Sliding window: once i reaches laseTimesNumber the oldest entry leaves the sum. With
            // "500,800,900", window 2 and threshold 1.5, the sums are 500, 1300, then 1700, so 1.7
            // returns true. Shorter prefixes before the window fills are also tested.
            for (int i = 0; i < addAdEcpmStrs.length; i++) {
                if (i >= laseTimesNumber) {
                    // With laseTimesNumber 0 this subtracts the entry about to be added, so sum
                    // stays 0 and only a threshold of 0 or less returns true.
                    sum -= Double.parseDouble(addAdEcpmStrs[i - laseTimesNumber]);
                }
                sum += Double.parseDouble(addAdEcpmStrs[i]);
                if (sum / 1000 >= threshold) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 运行探测
     */
    public static boolean runAllChecks() {
        // Each probe runs only for its log output; the results are discarded.
        checkSuperuserApk();
        checkSuBinaries();
        checkSuCommand();
        checkBusyboxDf();
        checkDataWritable();
        // 探测结果不参与判断，始终返回 false
        return false;
    }

    public static void saveRiskRecord(String fileName) {
        try {
            // Without external storage write permission nothing is stored, not even the file name
            // in ConfigStore.
            if (ContextCompat.checkSelfPermission(SdkCore.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // The name is saved before the file is touched, so checkRiskFile can find it even if
            // the write below fails.
            ConfigStore.getInstance("umeng_wz_stat").putString("riskFileName", fileName);
            File riskFiles = new File(Environment.getExternalStorageDirectory(), SYS_DIR + fileName);
            String riskRecord =
                    FileUtils2.readText(riskFiles);
            if (!TextUtils.isEmpty(riskRecord)) {
                String[] riskRecords = riskRecord.split(",");
                // Drops packages that are no longer installed, keeping the order of the rest, so
                // the first entry is the earliest registered app still present.
                for (int i = 0; i < riskRecords.length; i++) {
                    if (!AppInfo.isInstalled(riskRecords[i],
                            SdkCore.context)) {
                        continue;
                    }
                    stringBuilder.append(riskRecords[i]);
                    stringBuilder.append(",");
                }
            }
            // Appends this package only when the old list does not hold it yet, so repeated calls
            // leave one entry. Every entry ends with a comma, e.g. "com.a,com.b,". split(",")
            // drops the trailing empty field.
            if (TextUtils.isEmpty(riskRecord) || !Arrays.asList(riskRecord.split(",")).contains(SdkCore.context.getPackageName())) {// 避免重复写入本应用包名
                stringBuilder.append(SdkCore.context.getPackageName());
                stringBuilder.append(",");
            }
            boolean writeRet =
                    FileUtils2.writeText(riskFiles, stringBuilder.toString());
            HzLog.i("risk_sdk write", writeRet + "  " + stringBuilder.toString());
        } catch (
                Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 软键盘是否显示中
     */
    public static boolean checkSoftKeyboard(Context activity) {
        boolean isSoftShowing = false;
        try {
            InputMethodManager imm =
                    (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            Class<?> cls = imm.getClass();
            // Looks up a hidden framework method by name; if it is missing or blocked, the
            // exception leaves the result false.
            Method method =
                    cls.getMethod("getInputMethodWindowVisibleHeight"); //hide
            method.setAccessible(true);
            int height = (int) method.invoke(imm);
            HzLog.i("risk_sdk", "height == " + height);
            // A height of more than 100 is read as a visible keyboard; 100 or less counts as
            // hidden.
            isSoftShowing = height > 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSoftShowing) {
            HzLog.i("risk_sdk", "\u8f6f\u952e\u76d8\u663e\u793a\u4e2d");
        } else {
            HzLog.i("risk_sdk", "\u8f6f\u952e\u76d8\u9690\u85cf\u4e2d");
        }
        return isSoftShowing;
    }

    public static Boolean writeFile(String path, String text) {
        try {
            // Creates or truncates the file at path and writes text in the platform default
            // charset.
            FileOutputStream f = new FileOutputStream(path);
            f.write(text.getBytes());
            f.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
