package com.app.application;

import com.getkeepsafe.relinker.ReLinker;
import app.daemon.DebugLog;
import app.daemon.keep.live.ScreenMonitor;
import app.daemon.keep.live.StringDecoder;
import app.daemon.WidgetUpdater;
import app.daemon.DaemonController;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;
import android.widget.RemoteViews;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import cn.shuzilm.core.Main;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.quinoxless.QuinoxlessApplicationLike;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.InitConfig;
import com.bytedance.volc.voddemo.ColdActivityLifecycleCallbacks;
import com.bytedance.volc.voddemo.home.HuanGActivity;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.home.SplashActivity;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.igexin.sdk.PushManager;
import com.mizhuan.kuku.R;
import com.mpaas.hotpatch.adapter.api.MPHotpatch;
import com.oaid.DemoHelper;
import com.service.AppRemindMonitorService;
import com.service.HuanGService;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.UmInitConfig;
import com.umeng.commonsdk.UMConfigure;
import com.yd.make.mi.event.MpaasFinishEvent;
import com.zx.sdk.api.ZXManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import core.ads.mediation.GroMoreManager;
import app.base.common.util.AppContext;
import core.widget.keep.WallpaperConfig;
import core.app.VodSdk;
import app.common.PermissionStatus;
import app.core.ConfigReader;
import app.common.prefs.AppPreferences;
import ad.reward.TimeUtils;
import app.common.toast.ToastUtils;
import ad.permission.PermissionInit;
import app.net.api.client.AdEventReporter;
import core.net.rpc.report.RpcInterceptor;
import core.applog.AppLogHolder;

@Keep
public class VodApp extends QuinoxlessApplicationLike {
    private static final String TAG = "VodApp";
    public static final long GE_TUI_DEFAULT_USER_ID = 9999L;
    /**
     * APP冷启动标记
     */
    public static boolean isColdLaunch = true;
    public static boolean isFirstUserAgreement = true;

    public static int appContentIndex = -1;
    public static int appContentPage = -1;
    /**
     * Gro More 方法是否被调用
     */
    public static boolean isATSDK = false;
    public static long openTime = 0;
    /**
     * 是否广告被点击
     */
    public static boolean isAdOnClick = false;
    public static boolean tempCL = false;

    /**
     * 前台通知常驻服务是否已经开启
     */
    public static boolean isKeepLive = false;
    public static boolean isAppOAID = false;

    public static String EVERY_DAY_REWARD_JSON_DESC = "";
    public static String CASH_OUTS_JSON_DESC = "";

    /**
     * 上次推送上报的时间
     */
    public long geTuiReportTime = 0;
    public static String APP_NICK_NAME = "movideo";
    /** The running app: the splash screen starts the SDKs through it once the user has agreed. */
    public static VodApp instance;

    /**
     * 常驻程序
     */
    public static void openKeepLive(Application application) {
        if (application == null) {
            return;
        }
        isKeepLive = true;

        /* 设置 Options */
        WallpaperConfig.Options options = new WallpaperConfig.Options();
        //可设置保留的Activity（during wake-living, activity was not destroyed）
        options.keepActivities.add(MainActivity.class.getName());
        WallpaperConfig.NotificationProvider notificationProvider = new WallpaperConfig.NotificationProvider() {
            @Nullable
            @Override
            public Notification getNotification() {
                return null;
            }

            @Override
            public int getNotificationId() {
                return 0x1c9e;
            }
        };
        options.notificationProvider = notificationProvider;
        WallpaperConfig.INSTANCE.setup(application, options);
    }

    @Override
    public void onMPaaSFrameworkInitFinished() {
        // mPaaS热修复插件初始化接口
        MPHotpatch.init();
        LoggerFactory.getTraceLogger().info(TAG, getProcessName());
        // 添加RPC拦截器
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        rpcService.addRpcInterceptor(OperationType.class, new RpcInterceptor());

        org.greenrobot.eventbus.EventBus.getDefault().post(new MpaasFinishEvent());
    }

    /**
     * 应用附着的时候
     *
     * @param base the new base context
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.context = base;
        MMKV.initialize(this);
        if (PermissionStatus.isKeepLiveAllowed()) {
            /* 设置 Options */
            WallpaperConfig.Options options = new WallpaperConfig.Options();
            //可设置保留的Activity（during wake-living, activity was not destroyed）
            options.keepActivities.add(MainActivity.class.getName());
            DebugLog.logDebug(WallpaperConfig.TAG, StringDecoder.decode(""));
            WallpaperConfig.options = options;
            DaemonController.INSTANCE.init(getApplication());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        if (AppContext.context == null) {
            AppContext.context = getApplicationContext();
        }
        initMMKV(this);

        if (PermissionStatus.isKeepLiveAllowed()) {
            isKeepLive = true;
            /* 设置 Options */
            WallpaperConfig.Options options = new WallpaperConfig.Options();
            //可设置保留的Activity（during wake-living, activity was not destroyed）
            options.keepActivities.add(MainActivity.class.getName());
            WallpaperConfig.RemoteViewsProvider remoteViewsProvider = new WallpaperConfig.RemoteViewsProvider() {
                @Nullable
                @Override
                public RemoteViews getRemoteViews() {
                    Context context = AppContext.context;
                    if (context == null) {
                        return null;
                    }

                    int oldCount = AppPreferences.getInstance().getInt("APP_KEEP_SINGLE_WIDGET_REPORT_STATE", -1);
                    int thisCount = WidgetUpdater.INSTANCE.getNumWidgets(context) <= 0 ? 0 : 1;
                    if (thisCount != oldCount) {
                        AppPreferences.getInstance().putValue("APP_KEEP_SINGLE_WIDGET_REPORT_STATE", thisCount);
                        AdEventReporter.EventReporter.getInstance().report(-1, -1, -1, -1, -1, 1, 5, thisCount);
                    }

                    RemoteViews remote_view = new RemoteViews(AppContext.context.getPackageName(), R.layout.oh_widget_preview);

                    boolean isWidgetAllowed = PermissionStatus.isWidgetAllowed();
                    boolean isKeepLiveAllowed = PermissionStatus.isKeepLiveAllowed();
                    boolean isMPaaSAllowed = PermissionStatus.isGroMoreAllowed();
                    boolean isLastSettingLocationOpen = !isWidgetAllowed && isKeepLiveAllowed && isMPaaSAllowed;
                    if (isLastSettingLocationOpen) {
                        remote_view.setTextViewText(R.id.keep_widget_title, "看视频领现金");
                        int bg;
                        if (MainActivity.Companion.isAnswerImmediate()) {
                            bg = R.drawable.keep_single_widget_icon_one;
                        } else {
                            bg = R.drawable.keep_single_widget_icon_two;
                        }
                        remote_view.setImageViewResource(R.id.keep_widget_bg, bg);
                    } else {
                        remote_view.setTextViewText(R.id.keep_widget_title, AppContext.context.getString(com.qq.e.R.string.app_name));
                        remote_view.setImageViewResource(R.id.keep_widget_bg, R.drawable.push);
                    }

                    int requestCode = new Random().nextInt();
                    Intent intent = new Intent(context, SplashActivity.class);
                    ToastUtils.putExtras(intent, "INTENT_KEEP_ACTIVITY_SINGLE_WIDGET", "INTENT_KEEP_ACTIVITY_TYPE_SINGLE_WIDGET", "INTENT_ACTION_OPEN_KEEP_SINGLE_WIDGET_TYPE_VALUE");
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    remote_view.setOnClickPendingIntent(R.id.root_layout, pendingIntent);
                    return remote_view;
                }
            };

            options.remoteViewsProvider = remoteViewsProvider;
            WallpaperConfig.NotificationProvider notificationProvider = new WallpaperConfig.NotificationProvider() {
                @Nullable
                @Override
                public Notification getNotification() {
                    return null;
                }

                @Override
                public int getNotificationId() {
                    return 0x1c9e;
                }
            };
            options.notificationProvider = notificationProvider;
            WallpaperConfig.INSTANCE.setup(getApplication(), options);

            WallpaperConfig.ScreenListener screenListener = new WallpaperConfig.ScreenListener() {
                @Override
                public void onScreenOn() {
                    Context context = AppContext.context;
                    if (context != null) {
                        AppRemindMonitorService.Companion.start(context, 0);
                    }
                }

                @Override
                public void onScreenOff() {
                }
            };
            ScreenMonitor.INSTANCE.addListener(screenListener);

        }

        if (TimeUtils.isOtherSdkEnabled()) {
            otherSDKInit();
        } else {
            UMConfigure.preInit(this, "", AppContext.getChannel(this));
        }
        registerActivityLifecycleCallbacks(new ColdActivityLifecycleCallbacks());
    }

    private void initMMKV(Context app) {
        MMKV.initialize(app.getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                ReLinker.loadLibrary(app, libName, null, null);
            }
        });
    }

    private void otherSDKInit() {
        if (TimeUtils.isOtherSdkEnabled()) {
            bolts.Task.delay(2000).continueWith(new bolts.Continuation() {
                @Override
                public Object then(bolts.Task task) throws Exception {
                    //只有非商城才会启动这个
                    if (!SmallVideoFragment.isShop()) {
                        try {
                            Intent intent = new Intent(getApplicationContext(), AppRemindMonitorService.class);
                            startService(intent);
                        } catch (Exception e) {
                        }
                        PermissionInit.init();
                        PermissionInit.start(getApplicationContext(), 0);
                        if (AppPreferences.getInstance().getBoolean("GE_TUI_RESAVE", false)) {
                            AppPreferences.getInstance().putValue("GE_TUI_RESAVE", false);
                            AdEventReporter.EventReporter.getInstance().report(2, -1, -1, -1, -1, 2,
                                    -1, -1);

                        }
                    }
                    return null;
                }
            }, bolts.Task.UI_THREAD_EXECUTOR, null);
        }
    }

    /**
     * 初始化SMID
     */
    private void initSMID() {
        String oaid = TimeUtils.getAppSMID();
        if (oaid.isEmpty()) {
            try {
                String securityKey = "";
                Main.init(this, securityKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化MAS，获取设备的OAID、VAID、AAID并保存
     */
    private void initMAS() {
        String appOaid = TimeUtils.getAppOAID();
        if (appOaid.isEmpty()) {
            new DemoHelper(new DemoHelper.IdsListener() {
                @Override
                public void onIdsReady(IdSupplier supplier) {
                    String oaid = supplier.getOAID();
                    String vaid = supplier.getVAID();
                    String aaid = supplier.getAAID();
                    ConfigReader.of(AppContext.context).put("APP_DEVICE_OAID", oaid);
                    AppPreferences.getInstance().putValue("APP_DEVICE_VAID", vaid);
                    AppPreferences.getInstance().putValue("APP_DEVICE_AAID", aaid);
                }
            }).getDeviceIds(this);
        }
    }

    /**
     * 初始化UMeng
     */
    private void initUMeng() {
        UmInitConfig config = new UmInitConfig();
        config.UMinit(this.getApplicationContext());
    }

    /**
     * 初始化Rangers AppLog
     */
    private void initHSRangersAppLog() {
        if (AppLogHolder.instance == null) {
            AppLogHolder.instance = AppLog.newInstance();
            InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", AppContext.getChannel(this));
            config.setUriConfig(0);
            config.setAutoTrackEnabled(false);
            config.setLogEnable(false);
            config.setImeiEnable(false);
            config.setMacEnable(true);
            config.setLanguage("zh-cn");
            config.setRegion("cn");
            IAppLogInstance appLogInstance = AppLogHolder.instance;
            if (appLogInstance != null) {
                appLogInstance.setEncryptAndCompress(true);
            }
            IAppLogInstance appLogInstance2 = AppLogHolder.instance;
            if (appLogInstance2 != null) {
                appLogInstance2.init(this, config);
            }
            IAppLogInstance appLogInstance3 = AppLogHolder.instance;
            if (appLogInstance3 != null) {
                appLogInstance3.setUserUniqueID(String.valueOf(TimeUtils.getUserId()));
            }

        }
    }

    /**
     * 初始化Bugly
     */
    private void initBugly() {
        if (isMainProcess()) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setUploadProcess(true);
            CrashReport.initCrashReport(this, "", false, strategy);
            try {
                Intent intent = new Intent(this, AppRemindMonitorService.class);
                startService(intent);
            } catch (Exception e) {
            }
        }
    }

    private boolean isMainProcess() {
        return getPackageName().equals(getProcessName());
    }

    /**
     * 初始化Gro More
     */
    public void initGroMore() {
        if (!PermissionStatus.isGroMoreAllowed()) {
            return;
        }
        if (SmallVideoFragment.isShop()) {
            return;
        }

        GroMoreManager.init(this);
        isATSDK = true;
    }

    public void isServiceRunning(Context mContext, String className) {
        try {
            ActivityManager activityManager = (ActivityManager)
                    mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList
                    = activityManager.getRunningServices(200);

            if (!(serviceList.size() > 0)) {
                return;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().toString().equals("com" +
                        ".igexin" +
                        ".sdk.GService")) {

                    bolts.Task.delay(2_000).continueWith(new bolts.Continuation() {

                        @Override
                        public Object then(bolts.Task task) throws Exception {
                            long nowTime = System.currentTimeMillis();
                            if (nowTime - geTuiReportTime >= (3 * 1000)) {
                                geTuiReportTime = nowTime;
                                AdEventReporter.EventReporter.getInstance().report(2, -1, -1, -1, -1, 2,
                                        -1, -1);
                            }

                            return null;
                        }
                    }, bolts.Task.BACKGROUND_EXECUTOR, null);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUserAgreement() {
        initSMID();
        initMAS();
        bolts.Task.delay(1300).continueWith(new bolts.Continuation<Void, Object>() {

            @Override
            public Object then(bolts.Task<Void> task) throws Exception {
                initGroMore();
                initVodSDK();
                return null;
            }
        }, Runnable::run, null);
        if (!SmallVideoFragment.isShop()) {
            bolts.Task.delay(3_000).continueWith(new bolts.Continuation<Void, Object>() {
                @Override
                public Object then(bolts.Task<Void> task) throws Exception {
                    initUMeng();
                    initHSRangersAppLog();
                    initBugly();
                    return null;
                }
            }, bolts.Task.BACKGROUND_EXECUTOR, null);
            bolts.Task.delay(4_000).continueWith(new bolts.Continuation<Void, Object>() {

                @Override
                public Object then(bolts.Task<Void> task) throws Exception {
                    initGeTui();
                    return null;
                }
            }, Runnable::run, null);
        }
    }


    private void initGeTui() {
        //初始化SDK
        if (!SmallVideoFragment.isShop()) {
            try {
                Method m = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
                m.setAccessible(true);
                m.invoke(PushManager.getInstance(), getApplicationContext(), HuanGActivity.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                Method m = PushManager.class.getDeclaredMethod("registerUserService", Context.class, Class.class);
                m.setAccessible(true);
                m.invoke(PushManager.getInstance(), getApplicationContext(), HuanGService.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            PushManager.getInstance().initialize(this);
            ZXManager.init(this);
        }

    }


    /**
     * 初始化VodSdk
     */
    private void initVodSDK() {
        Thread thread = Thread.currentThread();
        thread.getName();
        VodSdk.getInstance().start();
    }

}
