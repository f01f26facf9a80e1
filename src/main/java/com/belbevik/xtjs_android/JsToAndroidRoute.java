/*
 * Defines string constants, one per named operation, grouped by the section comments into
 * categories such as navigation, media, storage, files, sharing, event channels and encoding. Each
 * value is the bare operation name, except the eventChannel entries, which carry a dotted prefix.
 * The class has no logic of its own; its members are public static final, so they can be read
 * without an instance and compared against incoming operation names.
 */
package com.belbevik.xtjs_android;

/**
 * Holds only public static final String fields. Two of them (Route_getAppBaseInfo and
 * Route_GETAPPBASEINFO) share one value, so code that compares by value cannot tell them apart.
 */
public class JsToAndroidRoute {
    //基础功能
    public static final String Route_clearCache = "clearCache";    //清空缓存
    public static final String Route_login = "login";    //登陆
    public static final String Route_getAppBaseInfo = "getAppBaseInfo";    //获取应用的基础信息
    public static final String Route_checkSession = "checkSession";    //检查登录态是否过期
    public static final String Route_authorize = "authorize";    //获取用户信息
    public static final String Route_getUserInfo = "getUserInfo";    //获取用户信息
    public static final String Route_openDebugMode = "openDebugMode";    //打开调试
    public static final String Route_closeDebugMode = "closeDebugMode";    //关闭调试

    //导航类
    public static final String Route_navigateTo  = "navigateTo";    //保留当前页面，跳转到应用内的某个页面
    public static final String Route_redirectTo  = "redirectTo";    //关闭当前页面，跳转到应用内的某个页面
    public static final String Route_navigateBack  = "navigateBack";    //返回上一页面或多级页面
    public static final String Route_navigateToMiniProgram  = "navigateToMiniProgram";    //跳转电台小程序页面

    //界面类
    public static final String Route_setBackgroundColor  = "setBackgroundColor";    //设置导航条颜色
    public static final String Route_setNavigationBarColor  = "setNavigationBarColor";   //设置后退键的颜色
    public static final String Route_showNavigationBarTitle  = "showNavigationBarTitle";   //是否显示导航标题

    //媒体类
    public static final String Route_playVoice = "playVoice";    //播放音频
    public static final String Route_pauseVoice = "pauseVoice";    //暂停播放音频
    public static final String Route_stopVoice = "stopVoice";    //停止播放音频
    public static final String Route_watchVoice = "watchVoice";    //监听音频播放进度更新事件
    public static final String Route_seekVoice = "seekVoice";    //Seek 到指定位置
    /**
     * This value differs from clearCache, so the two are separate routes even though their
     * descriptions both mention clearing a cache. Listed under media here, next to the getStorage,
     * setStorage and removeStorage routes.
     */
    public static final String Route_clearStorage = "clearStorage";    //清空缓存数据
    public static final String Route_chooseMedia = "chooseMedia";    //拍照或选择照片
    public static final String Route_saveFile = "saveFile";    //保存文件
    public static final String Route_getStorage = "getStorage";    //获取缓存内容
    public static final String Route_setStorage = "setStorage";    //缓存数据
    public static final String Route_removeStorage = "removeStorage";    //移除缓存

    //交互类
    public static final String Route_showActionSheet = "showActionSheet";    //显示菜单
    public static final String Route_showModal = "showModal";    //弹窗
    public static final String Route_showToast = "showToast";    //消息通知
    public static final String Route_hideToast = "hideToast";    //隐藏消息通知
    /**
     * The value is spelled with a double d in both showLoadding and hideLoadding. Any equality
     * test has to use exactly these strings.
     */
    public static final String Route_showLoadding = "showLoadding";    //显示loading
    public static final String Route_hideLoadding = "hideLoadding";    //隐藏loading

    //字体类
    public static final String Route_loadFontFace = "loadFontFace";    //加载字体

    //文件类
    public static final String Route_removeSavedFile = "removeSavedFile";    //移除本地存储中的文件列表
    public static final String Route_selectFile = "selectFile";    //选择文件
    public static final String Route_zipFiles = "zipFiles";    //压缩文件列表
    public static final String Route_unzipFile = "unzipFile";    //文件解压缩

    //系统交互类
    public static final String Route_vibrateShort = "vibrateShort";    //轻震动
    public static final String Route_vibrateLong = "vibrateLong";    //重震动
    public static final String Route_getLocation = "getLocation";    //获取地理位置
    public static final String Route_updateTimelineShareData = "updateTimelineShareData";    //设置分享到朋友圈内容
    public static final String Route_updateAppMessageShareData = "updateAppMessageShareData";    //更新分享到微信内容
    /**
     * Grouped with system interaction rather than with the file or media routes. Like its
     * neighbours, the value is identical to the constant's suffix.
     */
    public static final String Route_scanCode = "scanCode";    //扫一扫
    public static final String Route_getNetworkType = "getNetworkType";    //获取网络状态
    public static final String Route_getDeviceInfo = "getDeviceInfo";    //获取设备信息

    //文件交互类
    public static final String Route_checkVersion = "checkVersion";   //检查更新
    public static final String Route_previewImage = "previewImage";   //图片预览
    public static final String Route_openLink = "openLink";   //打开外部链接

    //分享类
    public static final String Route_toShare = "toShare";   //分享

    //上传下载类
    public static final String Route_download = "download";   //下载
    public static final String Route_upload = "upload";   //上传

    //图片处理
    public static final String Route_cutImage = "cutImage";   //图片剪切

    //onmenu类
    public static final String Route_onMenuShareQZone = "onMenuShareQZone";   //分享到qq空间
    public static final String Route_onMenuShareQQ = "onMenuShareQQ";   //分享到qq
    public static final String Route_onMenuShareWeibo = "onMenuShareWeibo";   //分享到微博
    public static final String Route_onMenuShareTimeline = "onMenuShareTimeline";   //分享到微信朋友圈
    public static final String Route_onMenuShareAppMessage = "onMenuShareAppMessage";   //分享到微信好友

    //eventChannel类
    public static final String Route_eventChannel_off = "eventChannel.off";  //关闭某个组件的事件通道
    public static final String Route_eventChannel_once = "eventChannel.once";  //监听同一事件的单次触发
    public static final String Route_eventChannel_on = "eventChannel.on";  //打开某个组件的事件通道
    public static final String Route_eventChannel_emit = "eventChannel.emit";  //组件间的事件触发

    //字符编码类
    public static final String Route_md5 = "md5";  //md5
    public static final String Route_encryptSm = "encryptSm";  //国密公钥加密
    public static final String Route_encryptSm3 = "encryptSm3";  //国密SM3杂凑算法
    public static final String Route_encryptSm4 = "encryptSm4";  //国密SM4对称加密算法
    public static final String Route_encryptAes = "encryptAes";  //AES加密算法

    public static final String Route_decryptSm = "decryptSm";  //国密公钥解密
    public static final String Route_decryptSm3 = "decryptSm3";  //国密SM3
    public static final String Route_decryptSm4 = "decryptSm4";  //国密SM4对称解密算法
    public static final String Route_decryptAes = "decryptAes";  //AES解密算法

    //基本信息类
    public static final String Route_getWindowInfo = "getWindowInfo";
    /**
     * Holds the same string as Route_getAppBaseInfo above, so the two constants are
     * interchangeable wherever only the value is compared.
     */
    public static final String Route_GETAPPBASEINFO = "getAppBaseInfo";

    /**
     * There is no instance state to set up; every member is static.
     */
    public JsToAndroidRoute() {
    }
}
