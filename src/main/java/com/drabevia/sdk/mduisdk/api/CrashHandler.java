package com.drabevia.sdk.mduisdk.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton default uncaught-exception handler. On a crash it gathers the stack, package, Build,
 * settings and memory data. It may write a local log, and it reports through AdReportApi only when
 * the trace text mentions the SDK package.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** CrashHandler instance*/
    private static CrashHandler instance = new CrashHandler();
    /** Context object in Android */
    private Context context;
    /**
     * This is the handler installed before init. uncaughtException forwards every crash to it,
     * after handleException has run for a non-null throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /** stack trace of the last uncaught exception */
    private String stackTrace;
    /** memory information collected at crash time */
    private String memoryInfo;
    /** application version name and code */
    private ConcurrentHashMap<String, String> packageInfo = new ConcurrentHashMap<String, String>();
    /** fields of android.os.Build */
    private ConcurrentHashMap<String, String> deviceInfo = new ConcurrentHashMap<String, String>();
    /** values of Settings.System */
    private ConcurrentHashMap<String, String> systemSettings = new ConcurrentHashMap<String, String>();
    private ConcurrentHashMap<String, String> secureSettings = new ConcurrentHashMap<String, String>();
    private ConcurrentHashMap<String, Object> extras = new ConcurrentHashMap<String, Object>();
    
    /** Settings for formatting time */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    
    /** Private constructor for the singleton */
    private CrashHandler() {
    	new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * @details get the device memory information
     */
    private void collectMemoryInfo(){
    	// Runtime values are bytes divided by 1024*1024, so 268435456 bytes is stored as "256.0M".
    	float maxMemory = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));// Maximum memory
    	float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));// Total memory is assigned
    	float freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024)); // Remaining memory
    	String memoString = getAvailableMemory();//Available memory
    	String total = getTotalMemory();//Total available memory of device

    	// HashMap.toString yields "{key=value, ...}" in no fixed order. That whole string becomes
    	// memoryInfo and is URL-encoded when reported.
    	Map<String, String> map = new HashMap<String, String>();
		map.put("app最大分配内存", maxMemory+"M");
		map.put("app当前分配的总内存", totalMemory+"M");
		map.put("app剩余内存", freeMemory+"M");
		map.put("android当前可用内存大小", memoString);
		map.put("android内存总大小", total);

		memoryInfo = map.toString();
    }
    
    /**
     * @details convert ConcurrentHashMap data content into a string
     * @param map to be converted data
     * @return the converted string
     */
    private static StringBuffer formatMap(ConcurrentHashMap<String, String> map) {
    	StringBuffer sb = new StringBuffer();
    	for (Map.Entry<String, String> entry : map.entrySet()) {
    		sb.append(entry.getKey() + "=" + entry.getValue() + "\r\n");
    	}
    	return sb;
    }
    
    /**
     * @details abnormal information capture + crash log file storage + exception upload servers
     * @param ex error
     * @return true is considered as having handled processing anomalies, need for system default abnormal processor false;
     * */
    private boolean handleException(Throwable ex){
        // A null throwable is left to the previous handler.
        if (ex == null) {
            return false;
        }
        // Collection must come first because saveCrashLog and reportCrashInfo read stackTrace,
        // packageInfo and memoryInfo set here.
        collectCrashInfo(ex);
        if(com.drabevia.sdk.mduisdk.SdkConfig.crashLogEnabled){
        	saveCrashLog();
        }
        // Reporting runs whether or not a local log was written.
        reportCrashInfo(extras, ex);
        LogUtil.error("devlog","uploadCrashInfoToServer:"+ex.getMessage());
        return true;
    }
    
    /**
     * @details short pause before the program ends
     */
    private void waitBeforeExit() {
			    // Blocks the crashing thread for one second before the handler returns. An
			    // interrupt only ends the pause early and is logged.
			    try {
			    Thread.sleep(1000);
			    } catch (InterruptedException e) {
			    	LogUtil.info("CrashHandlerUtil", "error : "+e);
			    }
    }
  
    private String getTotalMemory() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    am.getMemoryInfo(mi);
	    // MemoryInfo.totalMem exists only from API 16, so older devices report "0".
	    String total="0";
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            total = Formatter.formatFileSize(context, mi.totalMem);
        }
	    
	    return total; 
	}


    private void reportCrashInfo(ConcurrentHashMap<String, Object> extras, Throwable ex){
        String appName = AppUtils2.getAppName(context);
        String packageName = DeviceInfo2.getPackageName(context);
        // The name is the trace text before its first colon, e.g.
        // "java.lang.IllegalStateException: bad" gives "java.lang.IllegalStateException".
        String exceptionName= stackTrace.split(":")[0];
        String exceptionStack = ""+this.stackTrace;
        String sdkVersion = com.drabevia.sdk.mduisdk.SdkConfig.sdkVersion ;
        String osVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String deviceId = DeviceInfo2.getDeviceUniqueId(context);
        String netCode = ""+DeviceInfo2.getNetworkTypeCode(context);
        String cid = PrefsHelper.getInstance(context).getString(com.drabevia.sdk.mduisdk.PrefKeys.cidKey);
        String meminfo= this.memoryInfo;
        String cuid = PrefsHelper.getInstance(context).getString(com.drabevia.sdk.mduisdk.PrefKeys.cuidKey);
        HashMap<String,String> params = new HashMap<>();
        params.put("cid", cid);
        params.put(AppUtils2.getDeviceIdKey(), deviceId);
        params.put("cuid", cuid);
        params.put("sdkversion", sdkVersion);
        params.put("exceptionname", exceptionName);
        params.put("exceptionstack", exceptionStack);
        params.put("crashtype", "1");
        params.put("os", osVersion);
        params.put("model", model);
        params.put("net", netCode);
        // Only memoryinfo and appname are URL-encoded, using the platform default charset. The
        // other values are passed as they are.
        params.put("memoryinfo", URLEncoder.encode(meminfo));
        params.put("client", "Android");
        params.put("packagename", packageName);
        params.put("appname", URLEncoder.encode(appName));

        Log.e("devlog", "exceptionname:"+exceptionName+"   exceptionstack:"+exceptionStack);
        //只上报SDk的异常
        if(exceptionStack.contains("com.drabevia.sdk.mduisdk")){
            AdReportApi.reportCrash(params);
        }else{
            Log.e("devlog", "不是sdk 异常");
        }
    }

    private void collectSystemSettings() {
      Field[] fields = Settings.System.class.getFields();
      for (Field field : fields) {
          // Only non-deprecated String constants are read as setting names. Settings that are
          // unset return null and are skipped.
          if (field.isAnnotationPresent(Deprecated.class) || field.getType() != String.class) {
              continue;
          }

          try {
                String value = Settings.System.getString(context.getContentResolver(), (String) field.get(null));
                if (value != null) {
                    this.systemSettings.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
  }

    private String readMeminfo() {
    	StringBuffer meminfo = new StringBuffer();
        // Output is read line by line. An IOException leaves whatever was read so far, possibly an
        // empty string.
        java.util.ArrayList<String> commandLine = new java.util.ArrayList<String>();
        commandLine.add("cat");
        commandLine.add("/proc/meminfo");
        commandLine.add(Integer.toString(android.os.Process.myPid()));
        
        BufferedReader reader = null;
		try {
			Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
			
	        reader = new BufferedReader(
	                new InputStreamReader(process.getInputStream()), 1024);
	        String s = null;
	        while ((s = reader.readLine()) != null) {
	        	meminfo.append(s);
	        	meminfo.append("\n");
	        }
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	return meminfo.toString();
    }

    
    /**
     * @details static methods, to format the error log
     * @param throwable the exception to format
     * @return the stack trace including all causes
     */
    private String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        
        // The full trace of the top throwable comes first. Each cause in the chain is then printed
        // again as its own trace, followed by CRLF.
        throwable.printStackTrace(pw);
        throwable.printStackTrace();
        // append the stack trace of every cause
        Throwable cause = throwable.getCause();
        while(cause != null) {
        	cause.printStackTrace(pw);
        	pw.append("\r\n");
        	cause = cause.getCause();
        }
        pw.close();
        
        return writer.toString();
    }
      
    /**
     * @details save the application version
     */
    private void collectPackageInfo() {
    	try {
    		PackageManager pm = context.getPackageManager();
    		// A null versionName is stored as the text "null". If the package is not found, the
    		// map keeps its earlier contents.
    		PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
    		if (pi != null) {  
    			String versionName = pi.versionName == null ? "null" : pi.versionName;
    			String versionCode = pi.versionCode + "";
    			packageInfo.put("VersionName", versionName);
    			packageInfo.put("VersionCode", versionCode);
    		} 
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * @details save the crash log to local
     * @return crash file name
     */
    private String saveCrashLog() {
    	// save format file
    	StringBuffer sb = formatMap(packageInfo).append(stackTrace);
    	// The name has one-second resolution, e.g. "crash-yyyy-MM-dd-HH-mm-ss.log". Two crashes in
    	// the same second write to the same file, and the second truncates the first.
    	String crashFileName = "crash-" + dateFormat.format(new Date()) + ".log";
    	
        // The log is written only when external storage is mounted, into the first external files
        // dir. The method returns null when storage is not mounted or on an I/O error.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
            	
            	File dir = new File(ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath()+"/ytt-crash");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(dir + File.separator + crashFileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
                return crashFileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * @details collect exception information
     * @param throwable
     */
    private void collectCrashInfo(Throwable throwable) {
        // exception information
        stackTrace = stackTraceToString(throwable);
        // package information
        collectPackageInfo();
        // device information
        collectBuildFields();

        collectSystemSettings();

        collectSecureSettings();

        readMeminfo();
        collectMemoryInfo();

        // The maps are stored by reference and are never cleared. A second crash in the same
        // process therefore adds to the values from the first.
        extras.put("EXCEPTION_INFO", stackTrace);
        extras.put("PACKAGE_INFO", packageInfo);
        extras.put("DEVICE_INFO", deviceInfo);
        extras.put("SYSTEM_INFO", systemSettings);
        extras.put("SECURE_INFO", secureSettings);
        extras.put("MEM_INFO", memoryInfo);
    }
      
    /**
     * @details get the static instance of CrashHandler, to ensure that only one CrashHandler instance
     */
    public static CrashHandler getInstance() {
        return instance;
    }
      
    /**
     * @details collect device information
     */
    private void collectBuildFields() {
    	// getDeclaredFields also returns private fields, hence setAccessible. For static fields
    	// the argument to get is ignored.
    	Field[] fields = Build.class.getDeclaredFields();
    	for (Field field : fields) {
    		try {
    			field.setAccessible(true);
    			deviceInfo.put(field.getName(), field.get("").toString());
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
    		} catch (IllegalAccessException e) {
    			e.printStackTrace();
    		}
    	}
    }


    private void collectSecureSettings() {
        Field[] fields = Settings.Secure.class.getFields();
        for (Field field : fields) {
            // Only non-deprecated String fields whose names start with WIFI_AP are read.
            if (field.isAnnotationPresent(Deprecated.class)
                    || field.getType() != String.class || !field.getName().startsWith("WIFI_AP")) {
                continue;
            }

            try {
                String value = Settings.Secure.getString(context.getContentResolver(), (String) field.get(null));
                if (value != null) {
                    this.secureSettings.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @details initialize the callback class
     * @param context context of some Android
     */
    public void init(Context context) {
        // Every lookup in this class uses this context, so init must run before any crash is
        // handled.
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * @details get the device available memory
     */
    public String getAvailableMemory() {
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    am.getMemoryInfo(mi);
	    
	    return Formatter.formatFileSize(context, mi.availMem);
	}
      
    /**
     * @details when the program occurs abnormal, automatically into the method
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true for every non-null throwable. In that case the thread
        // sleeps, then passes the crash to the previous handler, or ends the process if none.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            LogUtil.info("CrashHandlerUtil", "有异常退出程序");
            waitBeforeExit();
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }
}
