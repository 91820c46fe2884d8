package com.pritatec.www.djjf.interceptor.rule;

/**
 * Builds a fresh rule chain on each call and picks its steps from a numeric code.
 */
public class AccountRuleFactory {

    /**
     *
     * @param code
     *      3: 不含账户锁定检查的规则链
     *      其他: 含账户锁定检查的规则链
     * @return 规则执行路径
     */
    public static AccountRule forCode(int code) {
        // Only code 3 skips the lock check. For example, codes 1, 2 and 5 from
        // AccountRuleInterceptor all get the four-step chain.
        return 3 == code ? buildThreeStepChain() : buildFourStepChain();
    }

    public static AccountRule buildThreeStepChain(){
        AccountRule depositoryBindRule = new DepositoryBindRule();
        AccountRule depositoryInitRule = new DepositoryNotOpenedRule();
        AccountRule infoRule = new UserInfoMissingRule();

        depositoryInitRule.setNext(depositoryBindRule);
        // Links are set from the tail backwards. The run order is user info, depository opened,
        // then card binding.
        infoRule.setNext(depositoryInitRule);

        return infoRule;
    }

    public static AccountRule buildFourStepChain(){
        AccountRule depositoryBindRule = new DepositoryBindRule();
        AccountRule depositoryInitRule = new DepositoryNotOpenedRule();
        AccountRule lockedAccountRule = new LockedAccountRule();
        AccountRule infoRule = new UserInfoMissingRule();

        depositoryInitRule.setNext(depositoryBindRule);
        lockedAccountRule.setNext(depositoryInitRule);
        // Same order as above, with the lock check placed right after the user-info check.
        infoRule.setNext(lockedAccountRule);

        return infoRule;
    }
}
