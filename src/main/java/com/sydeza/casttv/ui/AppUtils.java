/*
 * Static helpers for a phone-side remote control. They build "key" and "play" packets and pass
 * them to the shared PacketSender, with a short vibration when a stored setting allows it. Other
 * helpers format durations and timestamps, read big-endian integers and byte ranges from packets,
 * and work out local and broadcast IPv4 addresses from the active network. The last one reads an
 * asset, decrypts it natively, then XOR-decodes it. The class has no fields; the only stored state
 * used is the MMKV default store read for the vibration flag.
 */
package com.sydeza.casttv.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;

import com.sydeza.casttv.R;
import com.sydeza.casttv.client.SendPacketModel;
import com.sydeza.rsa.RsaCode;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract so it cannot be created directly; every member is static.
 */
public abstract class AppUtils {

    /**
     * 发送操作
     */
    public static void sendKey(int keyCode, Context context, boolean vibrate) {
        // Each call builds a fresh packet tagged "key" that carries only the key code; vibration,
        // when asked for, happens after send is called.
        SendPacketModel keyModel = new SendPacketModel();
        keyModel.setComKey("key");
        keyModel.setKeyCode(keyCode);
        PacketSender.getInstance().send(context, keyModel);
        if (vibrate) {
            vibrateIfEnabled(context);
        }
    }

    /**
     * 发送播放数据
     */
    public static void sendPlayData(List playDataList, Context context, boolean vibrate) {
        // Tagged "play", with the list passed on as given and the IP camera flag cleared.
        SendPacketModel playModel = new SendPacketModel();
        playModel.setComKey("play");
        playModel.setPlayDataList(playDataList);
        playModel.setIpCamera(false);
        PacketSender.getInstance().send(context, playModel);
        if (vibrate) {
            vibrateIfEnabled(context);
        }
    }

    public static void startComponent(Context context, String packageName, String className) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(packageName, className);
        intent.setComponent(componentName);
        // NEW_TASK lets this start from a non-Activity context such as the application context,
        // which would otherwise throw.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 时间换算
     */
    public static String formatDuration(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        // The formatter uses the default locale, so the digits follow that locale.
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Integer division drops leftover milliseconds: 3725000 ms gives 3725 s, which is 1 h, 2
        // min, 5 s, so "1:02:05"; 65000 ms has no hours and gives "01:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static byte[] subBytes(byte[] bytes, int startIndex, int length) {
        byte[] finalKey = new byte[length];
        // Throws when startIndex or length is negative or startIndex + length passes the end of
        // bytes.
        System.arraycopy(bytes, startIndex, finalKey, 0, length);
        return finalKey;
    }

    public static String extractUrl(String text) {
        String regex = "[a-zA-Z]+://[^\\s]*";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(text);
        if (mat.find()) {
            return mat.group(0);
        }
        return text;
    }

    public static void vibrateIfEnabled(Context context) {
        // The flag is stored in the default MMKV store under "shakeTag" and counts as off when
        // never written.
        boolean isVibrate = MMKV.defaultMMKV().decodeBool("shakeTag", false);
        if (isVibrate) {
            Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // A single 100 ms pulse; devices without a vibrator were skipped by the check
                // above.
                vibrator.vibrate(100);
            }
        }
    }

    public static String buildSearchUrl(String regx, String url) {
        Pattern p = Pattern.compile(regx);
        Matcher matcher = p.matcher(url);
        if (matcher.find()) {
            if (!url.contains("http")) {
                return "http://" + url;
            }
            return url;
        } else {
            // Text the pattern does not match is treated as a search query. The engine is chosen
            // by the default locale's country, and the text is appended percent-encoded.
            if ("CN".equals(Locale.getDefault().getCountry())) {
                return "https://www.baidu.com/s?wd=" + Uri.encode(url);
            } else {
                return "https://www.google.com/search?q=" + Uri.encode(url);
            }
        }
    }

    public static byte[] xorDecode(byte[] data, byte key) {
        // Undoes xorChain: each output byte is the stored byte XORed with the stored byte before
        // it, or with the key for the first. Data is overwritten in place.
        byte prev = key;
        int effectiveLen = 0;
        for (int i = 0; i < data.length; i++) {
            byte curr = data[i];
            data[i] = (byte) (prev ^ curr);
            if (data[i] != 0x00) {
                // One past the last nonzero byte, so trailing zero bytes are cut. Example with key
                // 0x05 and data {0x07, 0x07}: 0x05^0x07 = 0x02, then 0x07^0x07 = 0x00, so
                // effectiveLen is 1 and the result is {0x02}.
                effectiveLen = i + 1;
            }
            prev = curr;
        }
        byte[] validData = new byte[effectiveLen];
        for (int index = 0; index < data.length; index++) {
            byte b = data[index];
            if (b > 0) {
                validData[index] = b;
            }
        }
        return validData;
    }

    public static byte[] xorChain(byte[] data, byte key) {
        // Each output byte is the input byte XORed with the previous output byte, or with the key
        // for the first, and data is left untouched. Key 0x05 on {0x02, 0x00} gives {0x07, 0x07},
        // which xorDecode turns back into {0x02}.
        byte prev = key;
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            byte curr = data[i];
            result[i] = (byte) (prev ^ curr) ;
            prev = result[i];
        }
        return result;
    }

    /**
     * Showing a toast from a thread without a Looper throws. The catch shows it from the main
     * thread instead.
     */
    public static void showToast(Context context, String msg){
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AppLog.log(context.getPackageName(), e.toString());
            //非UI线程 Toast
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /** The phone's name as the user set it, else its model. */
    public static String getDeviceName(Context context) {
        String name = android.provider.Settings.Global.getString(context.getContentResolver(), "device_name");
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    /**
     * Shows the illegal_data toast and finishes the activity unless both app_name and the package
     * equal fixed expected values; an empty app name fails as well.
     */
    public static void verifyAppIdentity(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        String packageName = activity.getPackageName();
        if (!TextUtils.isEmpty(appName)) {
            if (!appName.equals("SydeZa TV") || !packageName.equals("com.sydeza.casttv")) {
                showToast(activity, activity.getString(R.string.illegal_data));
                activity.finish();
            }
        } else {
            showToast(activity, activity.getString(R.string.illegal_data));
            activity.finish();
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if(drawable == null){
            AppLog.log("utils", "the drawable is null");
            return null;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap;
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes of zero or
        // less, so null is returned instead.
        if(intrinsicWidth <=0 || intrinsicHeight <= 0){
            AppLog.log("utils", "[WH ZERO]the drawable is null");
            return null;
        }else{
            // Any drawable not reporting OPAQUE gets an alpha channel (ARGB_8888); opaque ones use
            // the smaller RGB_565.
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // The drawable paints within its bounds, so they are set to fill the whole new bitmap
        // before drawing.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 分拆内容
     */
    public static void trimToLimit(String msg, String data) {
        int counts = 2001;
        counts = counts - msg.length();
        while (data.length() > counts) {
            data.substring(0, counts);
            data = data.substring(counts);
        }
    }

    public static String formatDateTime(long time) {
        Date date = new Date(time);
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; the time is
        // milliseconds since the epoch, shown in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatPlayTime(long duration) {
        StringBuilder sb = new StringBuilder();
        // Trace for 3725000 ms: 3725 s gives h = 1 and 125 s left, then m = 2 and 5 s left, so
        // "01:02:05". Hours of 100 or more are not padded. Under a minute gives "00:" plus
        // seconds, e.g. 5000 ms is "00:05".
        int time = (int) (duration / 1000);
        if (time >= 60 * 60) {
            int h = time / 3600;
            time %= 3600;
            if (h < 100) {
                sb.append(String.format("%02d", h));
                sb.append(":");
            } else {
                sb.append(String.format("%d", h));
                sb.append(":");
            }
        }
        if (time >= 60) {
            int m = time / 60;
            time %= 60;
            sb.append(String.format("%02d", m));
            sb.append(":");
        } else {
            sb.append("00:");
        }
        if (time >= 0) {
            sb.append(String.format("%02d", time));
        }
        return sb.toString();
    }

    public static String getBroadcastAddress() {
        try {
            // 优先使用 IPv4 协议栈
            System.setProperty("java.net.preferIPv4Stack", "true");
            // Returns the first broadcast address found on any non-loopback interface. Interfaces
            // without a broadcast, such as IPv6-only ones, are passed over.
            for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis.hasMoreElements(); ) {
                NetworkInterface ni = nis.nextElement();
                if (!ni.isLoopback()) {
                    for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                        if (interfaceAddress.getBroadcast() != null) {
                            return interfaceAddress.getBroadcast().toString().substring(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The limited broadcast address is used when no interface has one or the lookup throws.
        return "255.255.255.255";
    }

    public static double distance(float x, float y, float x1, float y1) {
        // Plain Euclidean distance between the two points: (0,0) to (3,4) gives 5.0.
        double distance = Math.sqrt(Math.abs(x - x1) * Math.abs(x - x1) + (y - y1) * (y - y1));
        return distance;
    }

    /**
     * 获取网络ip地址
     */
    public static String getBroadcastAddresses(Context context) {
        StringBuilder ipAddress = new StringBuilder();
        // Returned as is when there is no connected active network or it is neither Wi-Fi nor
        // mobile.
        String defaultIp = "192.168.43.255";
        //1. 判断网络类型
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            //2. 判断网络类型
            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    // Wi-Fi gives a single address with no trailing comma.
                    defaultIp = getBroadcastAddress();
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    try {
                        //循环获取ip地址
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                AppLog.log("utils", "betIp:" + inetAddress.getHostAddress());
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    //3. 判断是否是192.168，若是，改成192.168.x.255
                                    String s = inetAddress.getHostAddress();
                                    if (s.startsWith("192.168.")) {
                                        defaultIp = inetAddress.getHostAddress().substring(0, s.lastIndexOf(".")) + ".255";
                                    } else {
                                        defaultIp = inetAddress.getHostAddress();
                                    }
                                    ipAddress.append(defaultIp).append(",");
                                }
                            }
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        // On mobile with no IPv4 address found, defaultIp is still its starting value.
        if (ipAddress.toString().isEmpty()) {
            return defaultIp;
        } else {
            return ipAddress.toString();
        }
    }

    public static int readUnsignedShort(byte[] pIPHeader, int pOffset) {
        // Big-endian unsigned 16-bit value; masking with 0xFF stops sign extension, so {0x01,
        // 0xF4} gives 256 + 244 = 500.
        return (((pIPHeader[pOffset] & 0xFF) << 8) | (pIPHeader[pOffset + 1] & 0xFF));
    }

    public static String getWifiIpAddress(Context context) {
        @SuppressLint("WifiManagerLeak")
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        // 判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            // Turns Wi-Fi on as a side effect when it is off.
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The int holds the address low byte first; see intToIp for a worked value.
        return intToIpString(wifiInfo.getIpAddress());
    }

    public static double computeAngle(float circleX, float circleY, float startX, float startY) {
        double angle;
        // 两斜率夹角，以 π 为单位
        double baseSlope = (double) (circleY - circleY) / (2 * circleX - circleX);
        double startSlope = (double) (startY - circleY) / (startX - circleX);
        // With baseSlope 0 this is atan(|startSlope|), the angle of the touch line from the
        // horizontal, as a fraction of π.
        double startPnt2StartPnt = Math.atan(Math.abs(baseSlope - startSlope) / (baseSlope * startSlope + 1));
        double piAngle = startPnt2StartPnt / Math.PI;
        // Angles are in degrees, clockwise from straight up, since screen y grows downward.
        // Example: a point 1 right and 1 above the center has slope -1, piAngle 0.25, so 90 - 45 =
        // 45.
        if (startX > circleX && startY < circleY) {
            angle = 90 - 180 * piAngle;
        } else if (startX > circleX && startY > circleY) {
            angle = 180 * piAngle + 90;
        } else if (startX < circleX && startY > circleY) {
            angle = 270 - 180 * piAngle;
        } else if (startX < circleX && startY < circleY) {
            angle = 180 * piAngle + 270;
        } else if (startX == circleX && startY < circleY) {
            angle = 0;
        } else if (startX == circleX && startY > circleY) {
            angle = 180;
        } else {
            angle = 0;
        }
        return angle;
    }

    public static String bytesToString(byte[] data, int offset, int count) {
        byte[] strBytes = new byte[count];
        for (int i = 0; i < count; ++i) {
            strBytes[i] = data[offset + i];
        }
        // Decoded with the platform default charset; offset + count must stay within data.
        return new String(strBytes);
    }

    public static int readInt(byte[] data, int offset) {
        // Big-endian signed 32-bit read: {0,0,1,0} gives 256 and four 0xFF bytes give -1.
        return (((data[offset] & 0xff) << 24) |
                ((data[offset + 1] & 0xff) << 16) |
                ((data[offset + 2] & 0xff) << 8) |
                (data[offset + 3] & 0xff));
    }

    /**
     * 获取手机ip地址
     */
    public static String getLocalIpAddress(Context context) {
        String ipAddress;
        @SuppressLint("WifiManagerLeak")
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        //若wifi连接，使用wifi的ip地址
        if (isWifiConnected(context)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ipAddress = intToIp(wifiInfo.getIpAddress());
            } else {
                ipAddress = null;
            }
        } else {
            //若没有连接wifi,可能是热点模式,手机建立的热点,获取ip也是网关ip地址
            if (isWifiApEnabled(context)) {
                ipAddress = "192.168.43.1";
            } else {
                //若wifi没有打开,也没有开启热点,使用网络共享的ip
                ipAddress = "192.168.42.129";
            }
        }
        return ipAddress;
    }

    public static String hexToBinary(String hex){
        // Four bits a hex digit, leading zeros kept: "0F" gives "00001111". Text that is not hex
        // throws NumberFormatException.
        return String.format("%" + hex.length() * 4 + "s", new BigInteger(hex, 16).toString(2)).replace(' ', '0');
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + ((i >> 24) & 0xFF);
    }

    public static String intToIpString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    public static boolean containsAnyFromArray(Context context, String str, @ArrayRes int actionID) {
        boolean contains = false;
        Resources resources = context.getResources();
        // A match is any non-null entry that is a substring of str. An empty entry matches every
        // str, and an empty array gives false.
        String[] array = resources.getStringArray(actionID);
        for (String s : array) {
            if (s != null) {
                if (str.contains(s)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    public static boolean containsAny(String str, String[] array) {
        boolean contains = false;
        // Same test as containsAnyFromArray with the array given directly; a null str throws.
        for (String s : array) {
            if (s != null) {
                if (str.contains(s)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    public static boolean isNullOrBlank(String text) {
        // trim drops all characters up to and including the space, so tabs and newlines count as
        // blank too.
        return text == null || "".equals(text.trim());
    }

    /**
     * 验证点分十进制IPV4
     */
    public static boolean isValidIpv4(String text) {
        boolean valid = false;
        try {
            // A null text throws NullPointerException here, since only NumberFormatException is
            // caught.
            if (text.isEmpty() || text.charAt(0) == '.' || text.charAt(text.length() - 1) == '.') {
                return false;
            }
            int length = 0, prev = 0;
            String temp = "";
            while (length < text.length()) {
                if (text.charAt(length) == '.') {
                    prev++;
                    //在 两个点之间没有数字时
                    if (TextUtils.isEmpty(temp)) {
                        return false;
                    }
                    //检查数值是否小于255
                    if (Integer.parseInt(temp) > 255) {
                        return false;
                    }
                    temp = "";
                } else {
                    if (text.charAt(length) < 48 || text.charAt(length) > 57) {
                        return false;
                    } else {
                        temp = temp + String.valueOf(text.charAt(length));
                    }
                }
                length++;
            }
            //检查最后一段数值是否小于255
            if (Integer.parseInt(temp) > 255) {
                return false;
            }
            // Exactly three dots are needed, so "1.2.3" and "1.2.3.4.5" both fail.
            if (prev == 3) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            e.getStackTrace();
        }
        return valid;
    }

    /**
     * 判断热点是否开启
     *
     * @return true-开启， false-未开启
     */
    private static boolean isWifiApEnabled(Context context) {
        try {
            @SuppressLint("WifiManagerLeak")
            WifiManager manager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // getWifiApState and WIFI_AP_STATE_ENABLED are looked up by reflection on the
            // manager's runtime class.
            Method method = manager.getClass().getDeclaredMethod("getWifiApState");

            int state = (int) method.invoke(manager);
            Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");
            int value = (int) field.get(manager);
            if (state == value) {
                return true;
            } else {
                return false;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                NoSuchFieldException e) {
            // Only these reflection exceptions are caught, and each gives false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the Wi-Fi settings when the phone is on no Wi-Fi network, where no box can answer a
     * scan.
     */
    public static void openSettings(Activity activity) {
        if (!isWifiConnected(activity)) {
            activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        }
    }

    /**
     * 判断是否连接上了wifi
     *
     * @return 如果没网络或网络不可用返回 false
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked, so Wi-Fi that is up while another network is active
        // reports false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 读取 assets 下的文件并解码
     * @param context 上下文
     * @param assetPath assets路径
     * @return 失败返回 ""
     */
    public static String readAssetDecrypted(@NonNull Context context, @NonNull String assetPath) {
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(assetPath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads the whole asset into memory 200 KB at a time until read signals the end.
            byte[] buffer = new byte[200 * 1024];
            int length = 0;
            while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                baos.write(buffer, 0, length);
            }
            RsaCode rsaCode = new RsaCode();
            byte[] dec=rsaCode.nativeDecryptUrl(baos.toByteArray(),baos.toByteArray().length);
            // The native decryption output is then XOR-decoded with a fixed key via xorDecode,
            // which also trims trailing zero bytes before the default-charset decode.
            dec = AppUtils.xorDecode(dec, (byte) 0xCD);
            String result = new String(dec);
            baos.close();
            is.close();
            return result;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any IOException while opening or reading gives this empty string.
        return "";
    }
}
