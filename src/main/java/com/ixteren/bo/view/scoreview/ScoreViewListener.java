package com.ixteren.bo.view.scoreview;

/**
 * 评分标签适配器所实现的标记接口
 */
public interface ScoreViewListener {
}
