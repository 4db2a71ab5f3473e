/*
 * Splits a list into consecutive pages of pageSize items, with a shorter last page for any
 * remainder. It returns null for a null list or a zero page size.
 */
package com.zenmeza.ycfloatcopy.Util;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    public static <T> List<List<T>> partList(List<T> list , int pageSize){
        if(list==null){
            return null;
        }
        if(pageSize==0){
            return null;
        }
        int count=0;
        int pageCount=0;
        List<List<T>> listArr =new ArrayList<>();
        //数据量
        count=list.size();

        //计算余数
        pageCount=count%pageSize;
        System.out.println("余数:"+pageCount);
        //计算商
        pageCount=count/pageSize;
        System.out.println("商:"+pageCount);
        // Example: 7 items with pageSize 3 gives pages [0,3) and [3,6), then the remainder page
        // [6,7). The pages are subList views of the input.
        for(int i=0;i<pageCount;i++){
            listArr.add(list.subList(i*pageSize,(i+1)*pageSize));
        }
        if(count%pageSize>0){
            listArr.add(list.subList(count-count%pageSize,count));
        }
        return listArr;
    }
}
