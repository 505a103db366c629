/*
 * Stamps each question with the page number and its list position, and uses the first answer's
 * text to decide which of two answers is right. The items are changed in place and returned in a
 * new list in the same order.
 */
package app.content;

import android.text.TextUtils;

import com.yd.make.mi.model.VContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答型题目分页
 */
public class ContentItemPager {
    /**
     * 问答题目分页
     * @param list  原始题目列表
     * @param page  当前页
     */
    public static List<VContentItem> assignPages(List<VContentItem> list, int page){
        // Null or empty input, or a page below 1, gives null rather than an empty list.
        if(list==null || list.size()<=0 || page<=0){
            return null;
        }


        int size = list.size();

        List<VContentItem> rlt = new ArrayList<>();

        for(int i=0;i<size;i++){
            VContentItem itemModel = list.get(i);
            itemModel.setPage(page);
            itemModel.setIndexNum(i);

            String answerOne = itemModel.getAnswerOne();
            boolean isRight = false;
            if(!TextUtils.isEmpty(answerOne)){
                String[] split = answerOne.split("\\|");

                // Only exactly two parts count: "Paris|1" marks answer one right, while "Paris|0",
                // "Paris" and "a|1|x" mark answer two.
                if(split!=null && split.length==2 && !TextUtils.isEmpty(split[1].trim())){
                    isRight = "1".equals(split[1].trim());
                }
            }

            itemModel.setAnswerOneRight(isRight);
            itemModel.setAnswerTwoRight(!isRight);

            rlt.add(itemModel);
        }

        return rlt;
    }


}
