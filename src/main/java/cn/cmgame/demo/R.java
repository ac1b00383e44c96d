package cn.cmgame.demo;

/**
 * 自动生成的资源文件
 * 
 */
public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int gc_gray = 0x7f050003;

		public static final int gc_green = 0x7f050000;
		public static final int gc_light_green = 0x7f050001;
		public static final int gc_white = 0x7f050002;
	}

	public static final class drawable {
		public static final int gc_anim_title = 0x7f020000;// 进入游戏界面动画图片
		public static final int gc_arrow_big = 0x7f020001;// 粗的绿色小箭头
		public static final int gc_arrow_little = 0x7f020002;// 细的白色小箭头
		public static final int gc_arrow_text = 0x7f020003;// 向右的箭头
		public static final int gc_center_edit = 0x7f020004;
		public static final int gc_center_gameshare = 0x7f020005;
		public static final int gc_center_help = 0x7f020006;
		public static final int gc_center_look = 0x7f020007;
		public static final int gc_center_recharge = 0x7f020008;
		public static final int gc_center_safely = 0x7f020009;
		public static final int gc_center_save = 0x7f02000a;
		public static final int gc_contract_press = 0x7f02000b;// 游戏大厅通讯录图标

		public static final int gc_edit_del = 0x7f02000c;
		public static final int gc_exit_share = 0x7f02000d;// 退出分享背景
		public static final int gc_gamehall = 0x7f02000e;// 桌面快捷方式图片
		public static final int gc_gamepad_a = 0x7f02000f;
		public static final int gc_gamepad_b = 0x7f020010;
		public static final int gc_gamepad_enter = 0x7f020011;
		public static final int gc_gamepad_lb = 0x7f020012;
		public static final int gc_gamepad_map_key = 0x7f020013;
		public static final int gc_gamepad_mouse_pointer = 0x7f020014;
		public static final int gc_gamepad_raw = 0x7f020015;
		public static final int gc_gamepad_rb = 0x7f020016;
		public static final int gc_gamepad_stick_l = 0x7f020017;
		public static final int gc_gamepad_stick_r = 0x7f020018;
		public static final int gc_gamepad_x = 0x7f020019;
		public static final int gc_gamepad_y = 0x7f02001a;
		public static final int gc_gamepad_zoom_in = 0x7f02001b;
		public static final int gc_gamepad_zoom_out = 0x7f02001c;

		public static final int gc_icon_extend = 0x7f02001d;
		public static final int gc_icon_shrink = 0x7f02001e;

		public static final int gc_leaderboard_btn_selector = 0x7f02001f;
		public static final int gc_leaderboard_contacts_icon = 0x7f020020;
		public static final int gc_leaderboard_contacts_phone = 0x7f020021;
		public static final int gc_leaderboard_default_icon = 0x7f020022;
		public static final int gc_leaderboard_gray_selector = 0x7f020023;
		public static final int gc_leaderboard_invite_friend = 0x7f020024;
		public static final int gc_leaderboard_invited_friend = 0x7f020025;
		public static final int gc_leaderboard_item_add_friend = 0x7f020026;
		public static final int gc_leaderboard_light_green_selector = 0x7f020027;
		public static final int gc_leaderboard_list_divider_line = 0x7f020028;
		public static final int gc_leaderboard_message_number_bg = 0x7f020029;
		public static final int gc_leaderboard_normal = 0x7f02002a;// 默认排行榜头像
		public static final int gc_leaderboard_portait_divider_line = 0x7f02002b;
		public static final int gc_leaderboard_rank = 0x7f02002c;
		public static final int gc_leaderboard_rank_icon = 0x7f02002d;
		public static final int gc_leaderboard_search_friend_icon = 0x7f02002e;
		public static final int gc_leaderboard_title_remind = 0x7f02002f;// 游戏大厅好友申请提醒
		public static final int gc_leaderboard_waiting_verify = 0x7f020030;

		public static final int gc_more_game = 0x7f020031;
		public static final int gc_notification_icon = 0x7f020032;// 通知图标
		public static final int gc_recommend_flow_one = 0x7f020033;
		public static final int gc_recommend_flow_third = 0x7f020034;
		public static final int gc_recommend_flow_two = 0x7f020035;
		public static final int gc_share_sina = 0x7f020036;// 分享
		public static final int gc_share_sms = 0x7f020037;// 会话界面分享按钮图标
		public static final int gc_sound_off = 0x7f020038;// 关闭声音
		public static final int gc_sound_on = 0x7f020039;// 打开声音
		public static final int gc_start_cmcc = 0x7f02003a;
		public static final int gc_start_game = 0x7f02003b;
		public static final int gc_start_login = 0x7f02003c;
		public static final int gc_start_logo = 0x7f02003d;
		public static final int gc_step_focused = 0x7f02003e;
		public static final int gc_step_unfocus = 0x7f02003f;
		public static final int gc_title_arrow = 0x7f020040;
		public static final int gc_title_logo = 0x7f020041;
		public static final int gc_user_center = 0x7f020042;// 用户中心

	}

	public static final class id {
		public static final int action_settings = 0x7f080001;// 菜单退出
		public static final int btnBilling = 0x7f080000;// 计费按钮
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int main_menu_item = 0x7f030001;
	}

	public static final class menu {
		public static final int main = 0x7f070000;
	}

	/**
	 * 游戏声音
	 */
	public static final class raw {
		public static final int opening_sound = 0x7f040000;
	}

	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int g_class_name = 0x7f060001;

		/** -----------------------------GC默认字符串定义 ------------------------------ **/

		public static final int gc_alipay_login_account_or_password_null = 0x7f06005f;// 支付宝帐号或密码为空
		public static final int gc_alipay_login_need_avail_account = 0x7f060060;
		public static final int gc_alipay_login_need_avail_password = 0x7f060061;

		public static final int gc_billing_check_network = 0x7f060018;// 计费详情布局内设置网络的提示语
		public static final int gc_billing_cmgc_game_tag = 0x7f06001c;// 游戏大厅计费布局中提示该游戏是CMGC游戏
		public static final int gc_billing_continue_game = 0x7f060041;// 继续游戏
		public static final int gc_billing_dialog_cancel = 0x7f060067;// 取消
		public static final int gc_billing_dialog_cancel_1 = 0x7f060068;// 取消
		public static final int gc_billing_dialog_clear = 0x7f060064;// 绘制区域清空
		public static final int gc_billing_dialog_download_tip = 0x7f06006d;// 下载图片长按提示
		public static final int gc_billing_dialog_exit = 0x7f060062;// 绘图界面尚未保存退出提示语
		public static final int gc_billing_dialog_getting_verifycode = 0x7f06006a;// 计费进行正常进行中时输入验证码中屏蔽用户操作
		public static final int gc_billing_dialog_getverifycode_again = 0x7f060069;// 计费图形验证码重获取
		public static final int gc_billing_dialog_handling = 0x7f06006b;// 等待返回
		public static final int gc_billing_dialog_information = 0x7f06005e;
		public static final int gc_billing_dialog_point = 0x7f06006c;// 计费用提示文字
		public static final int gc_billing_dialog_positive = 0x7f060066;// 确定按钮
		public static final int gc_billing_dialog_reject = 0x7f060065;// 合同界面覆盖后被拒绝界面
		public static final int gc_billing_dialog_sure = 0x7f060063;
		public static final int gc_billing_error_network = 0x7f060010;// 计费发送时网络错误提示语
		public static final int gc_billing_exit_tip = 0x7f060056;// 是否退出游戏
		public static final int gc_billing_fail = 0x7f060014;// 计费失败提示语
		public static final int gc_billing_fail_phone = 0x7f06001e;// 计费中提示号码不正确
		public static final int gc_billing_fail_vericode = 0x7f06001f;// 计费中验证码不正确
		public static final int gc_billing_game_again = 0x7f060040;// 尝试计费提示语
		public static final int gc_billing_gamehall = 0x7f060030;// 计费退出时前往游戏大厅
		public static final int gc_billing_gamepay = 0x7f060039;// 计费按钮
		public static final int gc_billing_gamepay_1 = 0x7f060038;// 计费按钮
		public static final int gc_billing_get_vericode = 0x7f060048;// 获取验证码
		public static final int gc_billing_info_sms_0 = 0x7f06000d;// 计费提示短信
		public static final int gc_billing_info_sms_1 = 0x7f060007;// 计费提示短信
		public static final int gc_billing_info_sms_2 = 0x7f060008;// 计费提示短信
		public static final int gc_billing_info_sms_3 = 0x7f060009;// 计费提示短信
		public static final int gc_billing_info_sms_4 = 0x7f06000a;// 计费提示短信
		public static final int gc_billing_info_sms_6 = 0x7f06000b;// 计费提示短信
		public static final int gc_billing_info_sms_7 = 0x7f06000c;// 计费提示短信
		public static final int gc_billing_info_sms_8 = 0x7f06000e;// 计费提示短信
		public static final int gc_billing_info_sms_9 = 0x7f06000f;// 计费提示短信
		public static final int gc_billing_invalid_china_mobile_card = 0x7f06001d;// 不是有效的中国移动卡
		public static final int gc_billing_is_no_network_tip = 0x7f060057;// 是否添加网络游戏
		public static final int gc_billing_is_no_sound = 0x7f060003;// 是否设置为静音模式
		public static final int gc_billing_islow_version = 0x7f060002;// 计费最新版本提示信息
		public static final int gc_billing_member_enter = 0x7f060043;// 满足包月权力
		public static final int gc_billing_member_info = 0x7f06002d;// 包月计费请求提示语
		public static final int gc_billing_member_join = 0x7f060045;// 加入包月
		public static final int gc_billing_member_more = 0x7f060047;// 更多精彩
		public static final int gc_billing_member_name = 0x7f060035;// 包月名称
		public static final int gc_billing_member_partner = 0x7f060037;// 合作伙伴
		public static final int gc_billing_member_pay = 0x7f060036;// 包月计费
		public static final int gc_billing_member_right = 0x7f060031;// 包月用户专属权力
		public static final int gc_billing_member_right_1 = 0x7f060032;// 包月用户专属权力
		public static final int gc_billing_message_content = 0x7f060091;// 短信提醒内容
		public static final int gc_billing_message_title = 0x7f060090;// 短信提醒标题
		public static final int gc_billing_monthly_orger = 0x7f060033;// 订购包月计费提醒
		public static final int gc_billing_monthly_orger_1 = 0x7f060034;// 订购包月计费提醒
		public static final int gc_billing_more = 0x7f06002f;// 更多提示语
		public static final int gc_billing_more_time_error = 0x7f060028;// 超时计费
		public static final int gc_billing_net_contacts = 0x7f060029;// 获取好友列表
		public static final int gc_billing_net_contacts_error = 0x7f06002c;// 获取好友列表失败
		public static final int gc_billing_net_frend = 0x7f06002b;// 获取充值好友
		public static final int gc_billing_net_phone = 0x7f060026;// 移动电信用户号码错误
		public static final int gc_billing_net_phone_2 = 0x7f060027;// 移动电信用户号码错误
		public static final int gc_billing_net_sub = 0x7f06002a;// 用于移动电信网络切换一步计费
		public static final int gc_billing_net_verifycode = 0x7f060023;// 获取验证码
		public static final int gc_billing_net_verifycode_1 = 0x7f060024;// 获取验证码成功提示信息
		public static final int gc_billing_net_verifycode_2 = 0x7f060025;// 重新获取验证码
		public static final int gc_billing_network_airplane = 0x7f06001a;// 飞行模式计费失败提示语
		public static final int gc_billing_network_for_billing = 0x7f060019;// 计费取网络类型提示语
		public static final int gc_billing_network_multi = 0x7f06001b;// 多条网络开启提示语
		public static final int gc_billing_newest_version = 0x7f060058;// 返回最新版本数据
		public static final int gc_billing_no_charge = 0x7f060020;// 中国移动移动家园用户不能计费
		public static final int gc_billing_no_network_tip = 0x7f060049;// 未开启网络时浪费流量提示语
		public static final int gc_billing_no_phone_number = 0x7f060022;// 中国电信用户输入手机号后被覆盖提示语
		public static final int gc_billing_no_simcard = 0x7f060016;// 无SIM卡提示语
		public static final int gc_billing_no_vericode = 0x7f060021;// 中国电信用户兄获取验证码
		public static final int gc_billing_ok = 0x7f060011;// 计费成功后提示语
		public static final int gc_billing_ok_history = 0x7f060012;// 计费成功提示语历史返回
		public static final int gc_billing_ok_order = 0x7f060013;// 计费成功提示语
		public static final int gc_billing_open_network_tip = 0x7f060055;// 未开启网络提示语
		public static final int gc_billing_order_again = 0x7f06003f;// 计费发送请求，看网络是否稍好一点，重新计费
		public static final int gc_billing_order_fail_tip_1 = 0x7f06004e;// 计费失败提示语句
		public static final int gc_billing_order_fail_tip_2 = 0x7f06004f;// 计费失败提示语句
		public static final int gc_billing_order_fail_tip_3 = 0x7f060050;// 计费失败提示语句
		public static final int gc_billing_order_fail_tip_4 = 0x7f060051;// 计费失败提示语句
		public static final int gc_billing_order_fail_tip_5 = 0x7f060052;// 计费失败提示语句
		public static final int gc_billing_order_fail_tip_6 = 0x7f060053;// 计费失败提示语句
		public static final int gc_billing_order_member_tip = 0x7f06004b;// 计费包月请求得等待
		public static final int gc_billing_order_player_price = 0x7f060054;// 计费选取营销计费方式
		public static final int gc_billing_order_succ_member_tip = 0x7f06004d;// 成功计费后成为包月用户
		public static final int gc_billing_order_succ_tip = 0x7f06004c;// 成功计费后的提示语
		public static final int gc_billing_order_tip = 0x7f06004a;// 计费中等待时间提示语
		public static final int gc_billing_otherpay = 0x7f06003b;// 第三计费
		public static final int gc_billing_otherpay_1 = 0x7f06003a;// 第三计费
		public static final int gc_billing_package_enter = 0x7f060044;// 游戏包月
		public static final int gc_billing_package_info = 0x7f06002e;// 游戏包月计费请求独显
		public static final int gc_billing_package_join = 0x7f060046;// 加入游戏
		public static final int gc_billing_pay_land = 0x7f06003c;// 计费选项请求提示语
		public static final int gc_billing_piccode_tip0 = 0x7f060092;// 获取验证码是移动网络比较慢，请耐心等待。
		public static final int gc_billing_piccode_tip1 = 0x7f060093;// 验证码输入错误，请及长按图片保存刷新验证码，并检查验证码信息后，点击“重新获取”。
		public static final int gc_billing_piccode_tip2 = 0x7f060094;// 验证码已过期，请长按图片保存刷新验证码，并点击“重新获取”。
		public static final int gc_billing_player_discount = 0x7f06008f;// 资费按钮
		public static final int gc_billing_purchase = 0x7f060042;// 进行计费
		public static final int gc_billing_require = 0x7f060015;// 计费要求语句提示信息
		public static final int gc_billing_rights_member_land = 0x7f06003d;// 包月计费选项请求提示语
		public static final int gc_billing_rights_normal_land = 0x7f06003e;// 非包月计费选项请求提示语
		public static final int gc_billing_sending = 0x7f060006;// 计费网络条件提示语
		public static final int gc_billing_simcard_unavailable = 0x7f060017;// SIM卡占用提示语句
		public static final int gc_billing_timeout = 0x7f06005d;// 返回计费超时
		public static final int gc_billing_title = 0x7f060004;// 计费页标题
		public static final int gc_billing_title_2 = 0x7f060005;// 计费页按钮
		public static final int gc_billing_unknown_server_error = 0x7f060059;// 未知服务器错误
		public static final int gc_billing_update_no = 0x7f06005c;// 在游戏界面提示语，是否升级中有“稍后升级”选项
		public static final int gc_billing_update_prompt = 0x7f06005a;// 在游戏界面提示语，必须要升级到最新版本否则计费无效
		public static final int gc_billing_update_yes = 0x7f06005b;// 在游戏界面提示语，“立即升级”选项
		public static final int gc_close = 0x7f06007d;// 关闭计费页
		public static final int gc_discount_activity = 0x7f060087;// 资费低于按钮活动名称
		public static final int gc_discount_info = 0x7f060084;// 计费界面资费
		public static final int gc_discount_level = 0x7f060081;// 资费档次
		public static final int gc_discount_player = 0x7f060083;// 资费按钮
		public static final int gc_discount_player_success = 0x7f06008e;// 资费折扣售价提示语
		public static final int gc_discount_player_tip_0 = 0x7f06008a;// 计费分档前香港版本提示
		public static final int gc_discount_player_tip_1 = 0x7f06008b;// 计费分档前香港版本提示
		public static final int gc_discount_player_tip_2 = 0x7f06008c;// 计费分档前香港版本提示
		public static final int gc_discount_player_tip_3 = 0x7f06008d;// 资费折扣色
		public static final int gc_discount_promotion = 0x7f060085;// 营销计费优惠信息
		public static final int gc_discount_promotion_tip = 0x7f060086;
		public static final int gc_discount_tip = 0x7f060088;
		public static final int gc_discount_tip_1 = 0x7f060089;
		public static final int gc_discount_vip = 0x7f060082;// 计费VIP认证提示语
		public static final int gc_download_ok = 0x7f06006e;
		public static final int gc_exit = 0x7f06007f;// 确认退出游戏
		public static final int gc_gameDetail_category = 0x7f060071;// 游戏类型
		public static final int gc_gameDetail_cpname = 0x7f06006f;// CP游戏名称
		public static final int gc_gameDetail_download = 0x7f060070;// 下载按钮
		public static final int gc_game_detail = 0x7f060072;
		public static final int gc_game_download = 0x7f060075;// 游戏下载
		public static final int gc_game_introduction = 0x7f060073;// 游戏简介
		public static final int gc_game_screenshots = 0x7f060074;// 游戏截图
		public static final int gc_game_title = 0x7f060076;
		public static final int gc_gamepad_auto_connected = 0x7f0600d0;
		public static final int gc_gamepad_bind_tip = 0x7f0600d7;// 游戏手柄设备绑定提示
		public static final int gc_gamepad_confirm_cancel = 0x7f0600ea;// 游戏手柄支付取消按钮
		public static final int gc_gamepad_confirm_pay = 0x7f0600e9;// 游戏手柄支付计费认证
		public static final int gc_gamepad_confirm_pay_with_session = 0x7f0600e8;// 游戏手柄支付确认
		public static final int gc_gamepad_dialog_bind = 0x7f0600d6;// 游戏手柄配置弹窗——绑定第二次弹窗“请在游戏大厅中选择绑定与解绑功能”
		public static final int gc_gamepad_dialog_connect_fail = 0x7f0600df;// 游戏手柄配置弹窗——连接失败
		public static final int gc_gamepad_dialog_connect_fail_gh = 0x7f0600e1;// 游戏手柄配置弹窗——连接失败我知道了
		public static final int gc_gamepad_dialog_connect_lost = 0x7f0600e0;// 游戏手柄配置弹窗——连接失败
		public static final int gc_gamepad_dialog_connect_none = 0x7f0600de;// 游戏手柄配置弹窗——未发现可用设备
		public static final int gc_gamepad_dialog_connect_ok = 0x7f0600dd;// 游戏手柄配置弹窗——连接成功
		public static final int gc_gamepad_dialog_connect_tip = 0x7f0600d1;// 游戏手柄配置弹窗——连接第一轮提示
		public static final int gc_gamepad_dialog_connect_tip_2 = 0x7f0600d2;// 游戏手柄配置弹窗——连接第二轮提示
		public static final int gc_gamepad_dialog_connecting = 0x7f0600dc;// 游戏手柄配置弹窗——正在连接
		public static final int gc_gamepad_dialog_find_multi = 0x7f0600e3;// 游戏手柄配置弹窗——扫描到超过一个设备
		public static final int gc_gamepad_dialog_find_nothing = 0x7f0600e2;// 游戏手柄配置弹窗——未发现可用设备
		public static final int gc_gamepad_dialog_init_btn_connect = 0x7f0600d3;// 游戏手柄配置弹窗——开始连接
		public static final int gc_gamepad_dialog_init_btn_game = 0x7f0600d5;// 游戏手柄配置弹窗——进入游戏
		public static final int gc_gamepad_dialog_init_btn_open = 0x7f0600d4;// 游戏手柄配置弹窗——打开蓝牙
		public static final int gc_gamepad_dialog_low_battery = 0x7f0600e4;// 游戏手柄配置弹窗——低电量提示
		public static final int gc_gamepad_dialog_scaned = 0x7f0600d8;// 游戏手柄配置弹窗——3-1扫描成功
		public static final int gc_gamepad_dialog_state_2 = 0x7f0600d9;// 游戏手柄配置弹窗——3-localStates==2
		public static final int gc_gamepad_dialog_state_3 = 0x7f0600da;// 游戏手柄配置弹窗——3-localStates==3
		public static final int gc_gamepad_dialog_state_4 = 0x7f0600db;// 游戏手柄配置弹窗——3-localStates==4
		public static final int gc_gamepad_errcode_201220 = 0x7f0600ef;// 游戏手柄支付付费话费不足201220
		public static final int gc_gamepad_errcode_201221 = 0x7f0600f0;// 游戏手柄支付付费当月购买次数达上限201221
		public static final int gc_gamepad_errcode_201222 = 0x7f0600f1;// 游戏手柄支付充值用户未登录201222
		public static final int gc_gamepad_errcode_999999 = 0x7f0600f2;// 游戏手柄支付失败未知错误999999
		public static final int gc_gamepad_input_pwd_tip = 0x7f0600e5;// 游戏手柄支付输入密码提示
		public static final int gc_gamepad_input_reset_tip = 0x7f0600e6;// 游戏手柄支付输入重置密码提示
		public static final int gc_gamepad_prompt_back = 0x7f0600ec;// 游戏手柄测试通知退出
		public static final int gc_gamepad_prompt_no = 0x7f0600ee;// 游戏手柄测试通知退出否
		public static final int gc_gamepad_prompt_sure = 0x7f0600eb;// 游戏手柄测试通知退出测试
		public static final int gc_gamepad_prompt_yes = 0x7f0600ed;// 游戏手柄测试通知退出是
		public static final int gc_gamepad_supported = 0x7f0600cf;
		public static final int gc_gamepad_unavailable_pwd_tip = 0x7f0600e7;// 游戏手柄支付密码无效
		public static final int gc_into = 0x7f06007e;// 进入游戏
		public static final int gc_leaderboard_add_friend_from_contacts = 0x7f060103;// 从通讯录添加好友
		public static final int gc_leaderboard_add_friend_success = 0x7f060112;// 添加好友申请成功
		public static final int gc_leaderboard_add_friend_title = 0x7f060102;// 添加好友标题
		public static final int gc_leaderboard_apply_accept = 0x7f060107;// 接受
		public static final int gc_leaderboard_apply_empty_content = 0x7f0600f3;// 好友申请列表空
		public static final int gc_leaderboard_apply_ignore = 0x7f060108;// 忽略
		public static final int gc_leaderboard_btn_add_friend = 0x7f06010a;// 添加好友
		public static final int gc_leaderboard_btn_friend = 0x7f06010b;// 成为好友
		public static final int gc_leaderboard_check_contacts = 0x7f060101;// 是否查看通讯录好友
		public static final int gc_leaderboard_commit_score_failed = 0x7f06011e;// 提交成绩失败
		public static final int gc_leaderboard_commit_score_ok = 0x7f06011d;// 提交成绩成功
		public static final int gc_leaderboard_contacts_empty_content = 0x7f0600f5;// 通讯录好友空
		public static final int gc_leaderboard_contacts_next_page = 0x7f060123;// 通讯录下一页
		public static final int gc_leaderboard_contacts_search = 0x7f060121;// 通讯录查询按钮
		public static final int gc_leaderboard_contacts_search_hint = 0x7f060122;// 通讯录查询手机号码
		public static final int gc_leaderboard_create_record = 0x7f0600f6;// 我创建的记录
		public static final int gc_leaderboard_current_high_score = 0x7f060118;// 当前最高分数
		public static final int gc_leaderboard_current_rank = 0x7f06010d;
		public static final int gc_leaderboard_default_nick_name = 0x7f060114;// 默认昵称
		public static final int gc_leaderboard_empty_friend_scores = 0x7f060124;// 空记录提示语
		public static final int gc_leaderboard_empty_score = 0x7f060115;// 空记录底线缺省提示语
		public static final int gc_leaderboard_error_loading = 0x7f0600fd;// 实例化加载失败
		public static final int gc_leaderboard_friend = 0x7f0600f7;// 好友记分
		public static final int gc_leaderboard_friend_accept_failed = 0x7f06011a;// 接受好友申请失败
		public static final int gc_leaderboard_friend_accept_ok = 0x7f060119;// 接受好友申请ok
		public static final int gc_leaderboard_friend_reject_failed = 0x7f06011c;// 拒绝好友申请失败
		public static final int gc_leaderboard_friend_reject_ok = 0x7f06011b;// 拒绝好友申请OK
		public static final int gc_leaderboard_friend_request = 0x7f060109;// 好友申请标题
		public static final int gc_leaderboard_invite = 0x7f0600fb;// 邀请
		public static final int gc_leaderboard_invite_friend = 0x7f060100;// 邀请好友
		public static final int gc_leaderboard_invited = 0x7f0600fc;// 已经被邀请
		public static final int gc_leaderboard_item_data_is_null = 0x7f0600ff;
		public static final int gc_leaderboard_land_friend = 0x7f0600f9;// 通讯录好友记分
		public static final int gc_leaderboard_land_player = 0x7f0600fa;// 陌生人记分
		public static final int gc_leaderboard_list_item_add = 0x7f06010f;// 任务列表项显示添加好友
		public static final int gc_leaderboard_loading = 0x7f0600fe;
		public static final int gc_leaderboard_login_need = 0x7f060120;// 未登录时加载通讯录通讯录
		public static final int gc_leaderboard_not_adressbook = 0x7f06011f;// 无通信录时查询弹窗空
		public static final int gc_leaderboard_notify_apply_title = 0x7f060116;// 请求通知标题
		public static final int gc_leaderboard_notify_invite_title = 0x7f060117;// 请求好友
		public static final int gc_leaderboard_player = 0x7f0600f8;// 陌生人记分
		public static final int gc_leaderboard_processing = 0x7f060111;// 正在处理标题
		public static final int gc_leaderboard_search_edittext_null = 0x7f060110;// 查询输入框空
		public static final int gc_leaderboard_search_empty_content = 0x7f0600f4;// 查询结果为空
		public static final int gc_leaderboard_search_friend = 0x7f060104;// 查找好友
		public static final int gc_leaderboard_search_hint = 0x7f060105;// 查找好友输入提示
		public static final int gc_leaderboard_search_result = 0x7f06010c;// 查询结果提示
		public static final int gc_leaderboard_search_result_title = 0x7f060106;// 查询结果标题
		public static final int gc_leaderboard_start_game = 0x7f06010e;// 开始游戏
		public static final int gc_leaderboard_waiting_check = 0x7f060113;// 正在请求
		public static final int gc_loading = 0x7f060079;// 正在载入列表
		public static final int gc_mess = 0x7f060080;
		public static final int gc_mix_billing_info_1 = 0x7f0600a6;// 计费帐号的格式提示
		public static final int gc_mix_billing_info_10 = 0x7f0600af;// 切换帐号的登录提示
		public static final int gc_mix_billing_info_11 = 0x7f0600b0;
		public static final int gc_mix_billing_info_12 = 0x7f0600b1;
		public static final int gc_mix_billing_info_2 = 0x7f0600a7;// 计费界面的登录选项
		public static final int gc_mix_billing_info_3 = 0x7f0600a8;// 计费界面的发送短信选项
		public static final int gc_mix_billing_info_4 = 0x7f0600a9;// 首次帐号登录获取集合密码提示
		public static final int gc_mix_billing_info_5 = 0x7f0600aa;// 网关认证时提示
		public static final int gc_mix_billing_info_6 = 0x7f0600ab;// 用户帐号需要更新的提示
		public static final int gc_mix_billing_info_7 = 0x7f0600ac;// 登录超过次数的提示（锁定用户）
		public static final int gc_mix_billing_info_8 = 0x7f0600ad;// 登录超过次数的提示（不提示解锁）
		public static final int gc_mix_billing_info_9 = 0x7f0600ae;// 切换登录帐号界面的注册提示
		public static final int gc_mix_billing_login_fail = 0x7f0600b2;// 登录提示
		public static final int gc_net_remember_account = 0x7f060099;// 计费记住省网帐号密码
		public static final int gc_no = 0x7f06007b;// 取消
		public static final int gc_no_sdcard = 0x7f060078;// 无SDCard
		public static final int gc_note = 0x7f06007c;// 提示语句
		public static final int gc_package_account = 0x7f060095;// 用户账号显示
		public static final int gc_package_login = 0x7f06009b;// 移动登录按钮
		public static final int gc_package_login_remind = 0x7f060097;// 移动登陆信息
		public static final int gc_package_loginning = 0x7f06009a;// 正在登录
		public static final int gc_package_no_login = 0x7f06009c;// 暂不登录
		public static final int gc_package_password = 0x7f060096;// 用户密码显示
		public static final int gc_package_register = 0x7f06009d;// 立即注册
		public static final int gc_package_remember_account = 0x7f060098;// 记住帐号密码
		public static final int gc_purcharse_fail_remind_content = 0x7f0600cd;// 购买失败提示
		public static final int gc_purcharse_fail_remind_title = 0x7f0600cc;// 购买失败标题
		public static final int gc_purchase_balance_info_1 = 0x7f0600c3;// 游戏币不足提示1
		public static final int gc_purchase_balance_info_2 = 0x7f0600c4;// 游戏币不足提示2
		public static final int gc_purchase_balance_info_3 = 0x7f0600c5;// 游戏币不足提示3
		public static final int gc_purchase_current_balance = 0x7f0600c2;// 当前游戏币余额
		public static final int gc_purchase_remind = 0x7f0600c1;// 购买提示
		public static final int gc_rechage_max_remind = 0x7f0600c7;// 最大充值游戏币
		public static final int gc_recharge_account = 0x7f0600b4;// 充值帐号显示
		public static final int gc_recharge_affirm_title = 0x7f0600be;// 充值确认标题
		public static final int gc_recharge_amount = 0x7f0600b6;// 游戏币金额
		public static final int gc_recharge_amount_null = 0x7f0600c8;// 游戏币金额必须填写
		public static final int gc_recharge_btn_affirm = 0x7f0600bf;// 确认充值按钮
		public static final int gc_recharge_btn_last_step = 0x7f0600c0;// 上一步按钮
		public static final int gc_recharge_btn_next_step = 0x7f0600ba;// 下一步按钮
		public static final int gc_recharge_discount_content = 0x7f0600bc;// 充值购买提示
		public static final int gc_recharge_discount_title = 0x7f0600bb;// 充值购买提示
		public static final int gc_recharge_fail_no_login_user = 0x7f0600ce;// 没有登录用户时提示
		public static final int gc_recharge_other_point_hint = 0x7f0600b8;// 其他充值额示例
		public static final int gc_recharge_other_point_remind = 0x7f0600b9;// 其他充值最后提示
		public static final int gc_recharge_other_point_unit = 0x7f0600c6;// 其他充值单位
		public static final int gc_recharge_point = 0x7f0600b5;// 游戏币帐号显示
		public static final int gc_recharge_point_failure = 0x7f0600ca;// 充值失败
		public static final int gc_recharge_point_message = 0x7f0600cb;// 充值进行中
		public static final int gc_recharge_point_success = 0x7f0600c9;// 充值成功
		public static final int gc_recharge_point_unit = 0x7f0600b7;// 游戏币单位
		public static final int gc_recharge_title = 0x7f0600b3;// 移动充值标题
		public static final int gc_recharge_way = 0x7f0600bd;// 充值资费方式
		public static final int gc_security_password_err = 0x7f0600a5;// 校验密码失败
		public static final int gc_security_pic_err = 0x7f0600a3;// 校验图片码失败
		public static final int gc_security_pic_no = 0x7f0600a4;// 未获取图片码
		public static final int gc_security_sms_err = 0x7f0600a2;// 校验短信验证码失败
		public static final int gc_start_music_ask = 0x7f06009e;// 是否开启声音提示语
		public static final int gc_start_music_tip_1 = 0x7f06009f;// 是否开启声音引导提示语
		public static final int gc_start_music_tip_2 = 0x7f0600a0;// 是否开启声音引导提示语
		public static final int gc_start_music_tip_3 = 0x7f0600a1;// 是否开启声音引导提示语
		public static final int gc_unexpected_response_format = 0x7f060077;// 非法的返回数据
		public static final int gc_yes = 0x7f06007a;// 确定
	}
}
