/*
 * Shows one tender of a debt-transfer list. createView caches fourteen text views from the row
 * layout, and bind fills them from a TendersBean. bind formats the rate pair, copies, dates and
 * coupon amount, and picks the date label from whichever end-time field is present. It also wires
 * the agreement link to open the PDF viewer, and styles the status badge and the interest figure
 * from the tender's status code. The context passed to the constructor is read later by the
 * agreement click.
 */
package com.pritatec.www.djjf.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.PDFWebViewActivity;
import com.pritatec.www.djjf.bean.BondItem;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 债权转让项目展示
 */
public class BondItemHolder extends BaseHolder<BondItem.TendersBean> {

    private TextView nameText;
    private TextView numberText;
    private TextView rateText;
    private TextView dayText;
    private TextView countText;
    private TextView copiesText;
    private TextView moneyText;
    private TextView principalText;
    private TextView statusText;
    private TextView lixiCouponText;
    private TextView investDateText;
    private TextView expireDateText;
    private TextView agreementText;
    private TextView dateLabelText;

    private final ArrayList tenders;
    private Context context;

    /**
     * super() has already called createView when these assignments run, so createView must not use
     * tenders or context.
     */
    public BondItemHolder(ArrayList tenders, Context context) {
        this.tenders = tenders;
        this.context = context;
    }

    @Override
    public View createView() {
        // Inflate the layout. Initialize the View Holder.
        View view = View.inflate(MyApplication.getAppContext(), R.layout.bond_listview_item, null);
        copiesText = (TextView) view.findViewById(R.id.tv_bond_copies);
        countText = (TextView) view.findViewById(R.id.tv_bond_count);
        dayText = (TextView) view.findViewById(R.id.tv_bond_day);
        rateText = (TextView) view.findViewById(R.id.tv_bond_lilv);
        moneyText = (TextView) view.findViewById(R.id.tv_bond_money);
        numberText = (TextView) view.findViewById(R.id.tv_bond_number);
        principalText = (TextView) view.findViewById(R.id.tv_bond_principal);
        statusText = (TextView) view.findViewById(R.id.tv_bond_status);
        nameText = (TextView) view.findViewById(R.id.tv_bond_name);
        investDateText = (TextView) view.findViewById(R.id.tv_invest_date);
        expireDateText = (TextView) view.findViewById(R.id.tv_expire_date);
        dateLabelText = (TextView) view.findViewById(R.id.tv_date_view);
        agreementText = (TextView) view.findViewById(R.id.tv_agreement);
        lixiCouponText = (TextView) view.findViewById(R.id.tv_lixi_coupon);
        return view;
    }

    @Override
    public void bind(final BondItem.TendersBean tender) {
        nameText.setText(tender.getName());
        numberText.setText(tender.getBorrow_code());
        //年利率
        double interest_rate = tender.getApr();
        //奖励年利率
        double bonus_interest_rate = tender.getBonus_apr();
        // Rates arrive as fractions and are scaled by 100. An apr of 0.085 with a bonus of 0.01
        // shows "8.5%+1.0%", and with a bonus of 0 it shows only "8.5%".
        if (bonus_interest_rate != 0) {
            rateText.setText(String.format("%.1f", interest_rate *= 100) + "%+" + String.format("%.1f", bonus_interest_rate *= 100) + "%");
        } else {
            rateText.setText(String.format("%.1f", interest_rate *= 100) + "%");
        }
        dayText.setText((tender.getTime_limit()) + "天");
        // The copy count is the amount divided by the per-copy multiple, e.g. 10000 over 100 gives
        // 100 份.
        copiesText.setText((tender.getMoney() / tender.getMultiple_account()) + "份");
        moneyText.setText(tender.getMoney() + "");
        lixiCouponText.setText(CommonUtils.formatMoneyTrimmed(tender.getLixi_coupon_money()));
        investDateText.setText(CommonUtils.formatDateTime(tender.getAddtime().getTime()));
        // A present end time labels the date as maturity. Otherwise the label switches to
        // fundraising end and valid_time is shown if present; with both absent, the date text
        // keeps whatever an earlier bind left.
        BondItem.TendersBean.EndTimelimit endtime_limit = tender.getEndtime_limit();
        if (null != endtime_limit) {
            expireDateText.setText(CommonUtils.formatDateTime(endtime_limit.getTime()));
            dateLabelText.setText("到期日期: ");
        } else {
            BondItem.TendersBean.Validtime valid_time = tender.getValid_time();
            dateLabelText.setText("募集结束日期: ");
            if (null != valid_time) {
                expireDateText.setText(CommonUtils.formatDateTime(valid_time.getTime()));
            }
        }
        // The flag is true when the Android file path is empty, and in that case the agreement
        // link is hidden.
        boolean isAgreementAvailable = TextUtils.isEmpty(tender.getAndroidFilePath());
        agreementText.setVisibility(isAgreementAvailable ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind and captures this tender, so a reused row opens the
        // current tender's PDF with the title 协议内容.
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDFWebViewActivity.start(context, tender.getAndroidFilePath(), "协议内容");
            }
        });
        // Investing tenders get the red badge and every other listed status gets grey. Returning
        // and repaid tenders show the formatted waiting interest from getCollection(), which must
        // then be non-null, while the rest show the raw interest. Any status outside these cases
        // leaves the badge and interest text from an earlier bind.
        switch (CodeMap.InvestStatus.get(tender.getStatus())) {
            case INVESTING:
                statusText.setText("投标中");
                statusText.setBackgroundResource(R.mipmap.ic_red_bg);
                statusText.setEnabled(true);
                principalText.setText(tender.getInterest() + "");
                break;
            case FULL:
                statusText.setText("已满标");
                statusText.setEnabled(true);
                statusText.setBackgroundResource(R.mipmap.ic_grey_bg);
                principalText.setText(tender.getInterest() + "");
                break;
            case LENDING:
                statusText.setText("放款中");
                statusText.setEnabled(true);
                statusText.setBackgroundResource(R.mipmap.ic_grey_bg);
                principalText.setText(tender.getInterest() + "");
                break;
            case RETURN:
                statusText.setText("回款中");
                statusText.setEnabled(true);
                statusText.setBackgroundResource(R.mipmap.ic_grey_bg);
                principalText.setText(CommonUtils.formatMoneyTrimmed(tender.getCollection().getWaitInterest()));
                break;
            case TRANSFER:
                statusText.setText("已还款");
                statusText.setEnabled(true);
                statusText.setBackgroundResource(R.mipmap.ic_grey_bg);
                principalText.setText(CommonUtils.formatMoneyTrimmed(tender.getCollection().getWaitInterest()));
                break;
            case LIUBIAO:
                statusText.setText("已流标");
                statusText.setEnabled(true);
                statusText.setBackgroundResource(R.mipmap.ic_grey_bg);
                principalText.setText(tender.getInterest() + "");
                break;
            //默认不显示
            default:
                break;
        }
    }
}
