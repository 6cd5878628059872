package com.brabevel.yyscreencutlibrary;

/**
 * EventBus 事件：请求打开主页（MyApp 订阅）
 */
public class ShowMainActivity {
}
