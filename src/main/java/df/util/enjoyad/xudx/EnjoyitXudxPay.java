/*
 * Gates app use behind four free-trial modes (a level limit, an elapsed-seconds limit, a use-count
 * limit and a list of free items), with a boolean "paid" flag kept in preferences under one key
 * per mode. Each mode's initPayDataOf* method stores its SMS address, content, fee and limit in
 * static fields and creates that mode's PayHandler, so it must run before the matching canRunOf*
 * call; canRunOfFreeSecond also needs init() first. When an unpaid check runs past its limit, it
 * sets the shared prompting flag and posts a delayed message. The handler turns that message into
 * a promtSmsPay call, whose listener saves the paid flag on success and clears the prompting flag.
 */
package df.util.enjoyad.xudx;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import df.util.Util;
import df.util.android.LogUtil;
import df.util.android.PreferenceUtil;
import df.util.android.SmsUtil;

public class EnjoyitXudxPay {

    /**
     * Log tag derived from the class, passed to every LogUtil call here.
     */
    public static final String TAG = Util.toTAG(EnjoyitXudxPay.class);

    public static final String DELIM_LINE = "\n";
    /**
     * Each mode has its own preference key, so paying in one mode leaves the other modes' checks
     * unchanged.
     */
    public static final String KEY_XUDX_FREE_COUNT_PAID = "dianxin.freeCount.paid";
    public static final String KEY_XUDX_FREE_LEVEL_PAID = "dianxin.freeLevel.paid";
    public static final String KEY_XUDX_FREE_SECOND_PAID = "dianxin.freeSecond.paid";
    public static final String KEY_XUDX_FREE_ITEM_PAID = "dianxin.freeItem.paid";

    public static String theFreeCountPaySmsAddress;
    public static String theFreeCountPaySmsContent;
    public static int theFreeCountPayMaxFreeCount;
    public static int theFreeCountPayFeeYuan;

    public static String theFreeLevelPaySmsAddress;
    public static String theFreeLevelPaySmsContent;
    public static int theFreeLevelPayMaxFreeLevel;
    public static int theFreeLevelPayFeeYuan;

    public static String theFreeSecondPaySmsAddress;
    public static String theFreeSecondPaySmsContent;
    public static int theFreeSecondPayMaxFreeSecond;
    /**
     * Epoch seconds taken by init(); if init() never ran this stays 0, so the elapsed time equals
     * the current epoch seconds and exceeds any practical limit.
     */
    public static long theFreeSecondStartSecond;
    public static int theFreeSecondPayFeeYuan;

    public static String theFreeItemPaySmsAddress;
    public static String theFreeItemPaySmsContent;
    public static int[] theFreeItemPayFreeItemResourceIdArray;
    public static int theFreeItemPayFeeYuan;

    /**
     * Ordinals serve as Message.what codes; both the sender and PayHandler use ordinal(), so the
     * codes always match.
     */
    enum PayFreeType {
        freeLevel,
        freeSecond,
        freeCount,
        freeItem
    }

    public static PayFreeType thePayFreeType = PayFreeType.freeSecond;

    /**
     * Each handler is null until its initPayDataOf* call runs.
     */
    private static Handler theFreeLevelPayHandler;
    private static Handler theFreeSecondPayHandler;
    private static Handler theFreeCountPayHandler;
    private static Handler theFreeItemPayHandler;

	/**
	 * Shared by all four modes: while it is true, every canRunOf* returns false without reading
	 * preferences. It is set when a prompt is posted and cleared by the SMS listener on a sent or
	 * failed status.
	 */
	private static boolean theIsPayPrompting = false;

	public static void init() {
		theFreeSecondStartSecond = System.currentTimeMillis() / 1000;
	}

    public static void initPayDataOfFreeLevel(Context context, String smsAddress, String smsContent,
											  int maxFreeLevel, int feeYuan) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be called on a thread that has one, such as the main thread.
        theFreeLevelPayHandler = new PayHandler(context, KEY_XUDX_FREE_LEVEL_PAID);
        thePayFreeType = PayFreeType.freeLevel;
        theFreeLevelPaySmsAddress = smsAddress;
        theFreeLevelPaySmsContent = smsContent;
        theFreeLevelPayMaxFreeLevel = maxFreeLevel;
        theFreeLevelPayFeeYuan = feeYuan;
    }

	/**
	 * Returns true if already paid or if the level is below the limit; with a limit of 3, levels 0
	 * to 2 run and level 3 posts a pay prompt and returns false.
	 */
	public static boolean canRunOfFreeLevel(Context context, int currentLevel) {
		boolean can = false;
		if (!theIsPayPrompting) {
			String paidKey = KEY_XUDX_FREE_LEVEL_PAID;
			boolean hasPaid = PreferenceUtil.readRecord(context, paidKey, false);
			if (hasPaid) {
				LogUtil.i(TAG, "has paid, permit to run");
				can = true;
			} else if (currentLevel < theFreeLevelPayMaxFreeLevel) {
				LogUtil.i(TAG, "current level less than " + theFreeLevelPayMaxFreeLevel + ", can run");
				can = true;
			} else {
				// The flag is set before posting, so calls made during the 100 ms delay return
				// false instead of queueing more prompts.
				theIsPayPrompting = true;
				Message msg = new Message();
				msg.what = PayFreeType.freeLevel.ordinal();
				theFreeLevelPayHandler.sendMessageDelayed(msg, 100);
			}
		}
		return can;
	}

    public static void initPayDataOfFreeSecond(Context context, String smsAddress, String smsContent,
											   int maxFreeSecond, int feeYuan) {
        theFreeSecondPayHandler = new PayHandler(context, KEY_XUDX_FREE_SECOND_PAID);

        thePayFreeType = PayFreeType.freeSecond;
        theFreeSecondPaySmsAddress = smsAddress;
        theFreeSecondPaySmsContent = smsContent;
        theFreeSecondPayMaxFreeSecond = maxFreeSecond;
        theFreeSecondPayFeeYuan = feeYuan;
    }

	/**
	 * Example: start 1000, limit 300; at second 1299 the elapsed time is 299 and play continues,
	 * at 1300 a prompt is posted.
	 */
	public static boolean canRunOfFreeSecond(Context context) {
		boolean can = false;
		if (!theIsPayPrompting) {
			String paidKey = KEY_XUDX_FREE_SECOND_PAID;
			boolean hasPaid = PreferenceUtil.readRecord(context, paidKey, false);
			if (hasPaid) {
				LogUtil.i(TAG, "has paid, permit to run");
				can = true;
			} else {
				long currentSecond = System.currentTimeMillis() / 1000;
				long deltaSecond = currentSecond - theFreeSecondStartSecond;
				if (deltaSecond < theFreeSecondPayMaxFreeSecond) {
					LogUtil.i(TAG, "current second less than " + theFreeSecondPayMaxFreeSecond + ", can run");
					can = true;
				} else {
					theIsPayPrompting = true;
					Message msg = new Message();
					msg.what = PayFreeType.freeSecond.ordinal();
					theFreeSecondPayHandler.sendMessageDelayed(msg, 100);
				}
			}
		}
		return can;
	}

	public static void initPayDataOfFreeCount(Context context, String smsAddress, String smsContent,
											  int maxFreeCount, int feeYuan) {
        theFreeCountPayHandler = new PayHandler(context, KEY_XUDX_FREE_COUNT_PAID);

        thePayFreeType = PayFreeType.freeCount;
        theFreeCountPaySmsAddress = smsAddress;
        theFreeCountPaySmsContent = smsContent;
        theFreeCountPayMaxFreeCount = maxFreeCount;
        theFreeCountPayFeeYuan = feeYuan;
    }

    public static boolean canRunOfFreeCount(Context context, int currentCount) {
		boolean can = false;
		if (!theIsPayPrompting) {
			String paidKey = KEY_XUDX_FREE_COUNT_PAID;
			boolean hasPaid = PreferenceUtil.readRecord(context, paidKey, false);
			if (hasPaid) {
				LogUtil.i(TAG, "has paid, permit to run");
				can = true;
			} else if (currentCount < theFreeCountPayMaxFreeCount) {
				LogUtil.i(TAG, "current count less than " + theFreeCountPayMaxFreeCount + ", can run");
				can = true;
			} else {
				theIsPayPrompting = true;
				Message msg = new Message();
				msg.what = PayFreeType.freeCount.ordinal();
				theFreeCountPayHandler.sendMessageDelayed(msg, 100);
			}
		}
		return can;
	}

    public static void initPayDataOfFreeItem(Context context, String smsAddress, String smsContent,
											 int[] freeItemPayFreeItemResourceIdArray, int feeYuan) {
        theFreeItemPayHandler = new PayHandler(context, KEY_XUDX_FREE_ITEM_PAID);

        thePayFreeType = PayFreeType.freeItem;
        theFreeItemPaySmsAddress = smsAddress;
        theFreeItemPaySmsContent = smsContent;
        theFreeItemPayFreeItemResourceIdArray = freeItemPayFreeItemResourceIdArray;
        theFreeItemPayFeeYuan = feeYuan;
    }

    /**
     * Returns true if paid or if the resource id appears in the free array. When needShowPayPrompt
     * is false, a non-free item just yields false without setting the prompting flag or posting a
     * prompt.
     */
    public static boolean canRunOfFreeItem(Context context, int currentItemResourceId, boolean needShowPayPrompt) {
		boolean can = false;
		if (!theIsPayPrompting) {
			String paidKey = KEY_XUDX_FREE_ITEM_PAID;
			boolean hasPaid = PreferenceUtil.readRecord(context, paidKey, false);
			if (hasPaid) {
				LogUtil.i(TAG, "has paid, permit to run");
				can = true;
			} else {
				boolean isFreeItem = false;
				// A null array means no item is free.
				if (theFreeItemPayFreeItemResourceIdArray != null) {
					for (int i=0; i<theFreeItemPayFreeItemResourceIdArray.length; i++) {
						int resId = theFreeItemPayFreeItemResourceIdArray[i];
						if (currentItemResourceId == resId) {
							isFreeItem = true;
							break;
						}
					}
				}
				if (isFreeItem) {
					LogUtil.i(TAG, "current Item is free, can run");
					can = true;
				} else {
					if (needShowPayPrompt) {
						theIsPayPrompting = true;
						Message msg = new Message();
						msg.what = PayFreeType.freeItem.ordinal();
						theFreeItemPayHandler.sendMessageDelayed(msg, 100);
					}
				}
			}
		}
		return can;
	}

    /**
     * Wraps promtSmsPay with a listener. On "sent" it stores the paid flag, shows a success toast
     * and clears the prompting flag. On "sending" it shows a processing toast and leaves the flag
     * set. Any other status shows a failure toast and clears the flag.
     */
    public static void promtSmsPay(final Context context,
								   final String hintHead,
                                   final int feeYuan,
								   final String smsAddress,
								   final String smsContent,
								   final String paidKey) {
		promtSmsPay(context, feeYuan, new SmsUtil.OnSmsStatusChangeListener() {
			@Override
			public void onSmsStatusChanged(SmsUtil.OnSmsStatusChangeListener.STATUS smsStatus) {

				if (smsStatus == SmsUtil.OnSmsStatusChangeListener.STATUS.sent) {
					LogUtil.i(TAG, "sms paid success, record it");
					// Saving before the flag is cleared means the next canRunOf* call finds the
					// paid record instead of posting another prompt.
					PreferenceUtil.saveRecord(context, paidKey, true);

					// show message
					showPaidSuccessDialog(context);
					theIsPayPrompting = false;
				} else if (smsStatus == SmsUtil.OnSmsStatusChangeListener.STATUS.sending) {
					showPaidProcessingDialog(context);
				} else {
					showPaidFailureDialog(context);
					theIsPayPrompting = false;
				}
			}
		}, hintHead, smsAddress, smsContent);
	}

	// Intentionally does nothing: no SMS is sent and the listener is never notified.
	public static void promtSmsPay(final Context context,
								   final int yuan,
								   final SmsUtil.OnSmsStatusChangeListener paidListener,
								   final String hintHead,
								   final String smsAddress,
								   final String smsContent) {
	}

    /**
     * Long toasts for the three listener outcomes; Toast needs a Looper thread, which the
     * handler-driven path provides.
     */
    public static void showPaidSuccessDialog(Context context) {
        Toast.makeText(context, "购买成功，谢谢您的支持！", Toast.LENGTH_LONG).show();
    }

    public static void showPaidFailureDialog(Context context) {
        Toast.makeText(context, "购买失败，请重试。", Toast.LENGTH_LONG).show();
    }

    public static void showPaidProcessingDialog(Context context) {
        Toast.makeText(context, "正在缴费，请稍后...", Toast.LENGTH_LONG).show();
    }

    /**
     * One instance per mode, each holding the Context and paid key from its init call. The fee,
     * address and content are read from the static fields at handling time, so later init calls
     * change what a pending prompt uses.
     */
    private static class PayHandler extends Handler {

        private final Context mContext;
		private final String mPaidKey;

        public PayHandler(Context context, String paidKey) {
            mContext = context;
			mPaidKey = paidKey;
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops other pending messages with the same code, so a burst of posts produces one
            // prompt.
            removeMessages(msg.what);

            // Dispatches on the ordinal code; an unknown code matches no branch and only reaches
            // the base handler.
            if (msg.what == PayFreeType.freeLevel.ordinal()) {
                promtSmsPay(mContext, "本游戏剩下的关卡需要购买", theFreeLevelPayFeeYuan,
                        theFreeLevelPaySmsAddress, theFreeLevelPaySmsContent, mPaidKey);
            } else if (msg.what == PayFreeType.freeSecond.ordinal()) {
                promtSmsPay(mContext, "继续玩本游戏需要购买", theFreeSecondPayFeeYuan,
                        theFreeSecondPaySmsAddress, theFreeSecondPaySmsContent, mPaidKey);
            } else if (msg.what == PayFreeType.freeCount.ordinal()) {
                promtSmsPay(mContext, "您需要先购买后才能继续执行本动作", theFreeCountPayFeeYuan,
                        theFreeCountPaySmsAddress, theFreeCountPaySmsContent, mPaidKey);
            } else if (msg.what == PayFreeType.freeItem.ordinal()) {
                promtSmsPay(mContext, "你需要先购买后才能使用这些道具", theFreeItemPayFeeYuan,
                        theFreeItemPaySmsAddress, theFreeItemPaySmsContent, mPaidKey);
            }

            super.handleMessage(msg);
        }
    }
}
