/*
 * Runs a purchase through the QY channel in two event-driven steps. An SdkPayEvent looks up the
 * channel product, saves its goods id and whole-number amount, shows a loading dialog and posts a
 * CreateOrderEvent. The matching CreateOrderResultEvent then either starts the QY payment from the
 * saved state or reports failure. paymentInfo, qyProductCode and qyMoney are shared between the
 * two handlers, so an order result is only meaningful after a pay event has set them. payFail,
 * payCancel and paySuccess each hide the dialog and post a PAY_RES SdkPayResultEvent carrying the
 * saved payment.
 */
package com.brirator.qy;

import android.text.TextUtils;

import com.brirator.core.common.constant.ChannelDef;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.TtxStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.pay.SdkPayEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.task.ttx.SkuListManager;
import com.brirator.task.ttx.bean.Channel;
import com.brirator.task.ttx.event.CreateOrderEvent;
import com.brirator.task.ttx.event.CreateOrderResultEvent;
import com.brirator.task.ttx.status.CreateOrderStatusCode;
import com.brirator.widget.loading.LoadingDialog;
import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.QYPayInfo;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QYGameTtxManager {

    public QYGameTtxManager() {
        SdkEventManager.register(this);
    }

    public static QYGameTtxManager getInstance() {
        return TtxManagerHolder.manager;
    }

    /**
     * Payment from the latest pay event; each later handler and result method reads this same
     * object, so a new pay event replaces it for all of them.
     */
    private PaymentInfo paymentInfo;

    private String qyProductCode;

    /**
     * Whole-number part of the product money, e.g. "6.99" becomes 6 because BigDecimal.intValue
     * drops the fraction.
     */
    private int qyMoney;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void xiaomiPay(SdkPayEvent sdkPayEvent) {
        paymentInfo = sdkPayEvent.getPaymentInfo();
        // The product is keyed by the game's product code plus the QY channel id in string form.
        Channel product = SkuListManager.getInstance().readChannelProduct(paymentInfo.getProductCode(),
                Integer.toString(ChannelDef.QY.getChannelId()));
        /** 控制流程 第一层 获取商品信息成功  */
        if (product != null && !TextUtils.isEmpty(product.getGoodsId())) {
            qyProductCode=product.getGoodsId();
            try {
                // A null or non-numeric money value throws here and ends in the PARAMETER failure,
                // before any dialog is shown or order posted.
                BigDecimal payAmount = new BigDecimal(product.getMoney());
                qyMoney = payAmount.intValue();
                paymentInfo.setAmount(product.getMoney());
            } catch (Throwable throwable) {
                LyLog.e("获取乾游金额出错(" + product.getMoney() + ")："
                        + throwable.getMessage());
                payFail(new BaseResult(TtxStatusCode.PARAMETER.getCode(),TtxStatusCode.PARAMETER.getDes()));
                return;
            }
            // The dialog stays up across order creation; one of the three result methods hides it.
            LoadingDialog.showDialog(ContextUtil.getGameActivity(), null);
            paymentInfo.setPayChannel(ChannelDef.QY);
            paymentInfo.setCurrency(product.getCurrency());
            SdkEventManager.postEvent(new CreateOrderEvent.Builder()
                    .paymentInfo(paymentInfo)
                    .roleInfo(sdkPayEvent.getRoleInfo())
                    .activity(sdkPayEvent.getActivity())
                    .build());
        } else {/** 控制流程 第一层 获取商品信息失败  */
            // The NOPRODUCT description is a format string filled with the missing product code.
            payFail(new BaseResult(TtxStatusCode.NOPRODUCT.getCode(),
                    String.format(TtxStatusCode.NOPRODUCT.getDes(), paymentInfo.getProductCode())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createOrderEvent(CreateOrderResultEvent createOrderResultEvent) {
        // Any result code other than SUCCESS is passed unchanged to payFail.
        if (createOrderResultEvent.getRes().getCode() == CreateOrderStatusCode.SUCCESS.getCode()) {
            QYPayInfo qyPayInfo = new QYPayInfo();
            qyPayInfo.setCpOrderId(paymentInfo.getPlatformOrderId());
            qyPayInfo.setRoleId(paymentInfo.getRoleId());
            qyPayInfo.setRoleName(paymentInfo.getRoleName());
            // The platform order id serves as both the order id and the callback string, so both
            // refer to this one order.
            qyPayInfo.setCallBackStr(paymentInfo.getPlatformOrderId());
            qyPayInfo.setProductId(qyProductCode);
            qyPayInfo.setMoney(qyMoney);
            qyPayInfo.setPayType(1);
            qyPayInfo.setMoreCharge(0);
            qyPayInfo.setProductName(paymentInfo.getProductName());
            qyPayInfo.setRate(10);
            qyPayInfo.setGameGold("元宝");
            QYManager.getInstace().pay(qyPayInfo);
        } else {
            payFail(createOrderResultEvent.getRes());
        }
    }

    public void payFail(BaseResult baseResult) {
        // Checking isShowing first lets this run whether or not the dialog was ever shown, as on
        // the no-product path.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }
        SdkEventManager.postEvent(new SdkPayResultEvent.Builder()
                .baseResult(baseResult)
                .eventType(EventType.PAY_RES)
                .paymentInfo(paymentInfo)
                .build());
    }

    public void payCancel() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }
        SdkEventManager.postEvent(new SdkPayResultEvent.Builder()
                .baseResult(new BaseResult(TtxStatusCode.CANCEL.getCode(), TtxStatusCode.CANCEL.getDes()))
                .eventType(EventType.PAY_RES)
                .paymentInfo(paymentInfo)
                .build());
    }

    public void paySuccess() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }
        SdkEventManager.postEvent(new SdkPayResultEvent.Builder()
                .baseResult(new BaseResult(TtxStatusCode.SUCCESS.getCode(), TtxStatusCode.SUCCESS.getDes()))
                .eventType(EventType.PAY_RES)
                .paymentInfo(paymentInfo)
                .build());
    }

    private static class TtxManagerHolder {
        public static final QYGameTtxManager manager = new QYGameTtxManager();
    }

}
