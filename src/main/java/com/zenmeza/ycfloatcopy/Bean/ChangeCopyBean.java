package com.zenmeza.ycfloatcopy.Bean;

/**
 * Posted by CopyBeanSqlUtil after every change of the history.
 */
public class ChangeCopyBean {
}
