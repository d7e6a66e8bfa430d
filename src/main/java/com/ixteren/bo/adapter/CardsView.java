/*
 * Shows up to three playing cards in three slot layouts inside one container. The slot views are
 * looked up once when the object is built. showCards maps each card id through PokerEnum to a
 * number image and a suit image, then makes the container visible. hideCards and isVisible act
 * only on the container.
 */
package com.ixteren.bo.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixteren.bo.R;
import com.ixteren.bo.enums.PokerEnum;

import java.util.ArrayList;
import java.util.List;

public class CardsView {

	/**
	 * The three layouts must exist inside the container under layout_card_1 to layout_card_3.
	 */
	LinearLayout cardLayout1, cardLayout2, cardLayout3;
	FrameLayout container;
	/**
	 * Slots are kept in layout order, so card i of showCards goes to slot i.
	 */
	List<CardSlot> slots = new ArrayList<CardsView.CardSlot>();

	public CardsView(FrameLayout container) {
		this.container = container;
		initViews();
	}

	/**
	 * 初始化牌槽数据
	 */
	private void initViews() {
		cardLayout1 = (LinearLayout) container.findViewById(R.id.layout_card_1);
		cardLayout2 = (LinearLayout) container.findViewById(R.id.layout_card_2);
		cardLayout3 = (LinearLayout) container.findViewById(R.id.layout_card_3);

		slots.add(new CardSlot(cardLayout1));
		slots.add(new CardSlot(cardLayout2));
		slots.add(new CardSlot(cardLayout3));
	}

	/**
	 * 显示牌组
	 */
	public void showCards(List<Integer> cards) {
		// The list may hold at most three ids, since a fourth index has no slot. Slots past a
		// shorter list keep whatever card they showed before.
		for(int i = 0; i < cards.size(); i++) {
			CardSlot slot = slots.get(i);
			slot.setCard(cards.get(i));
		}
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏牌组
	 */
	public void hideCards() {
		container.setVisibility(View.GONE);
	}
	
	/**
	 * 检查当前是否显示牌组
	 */
	public boolean isVisible() {
		// isShown is also false when the container is visible but an ancestor is hidden or
		// detached. It can therefore disagree with the last showCards call.
		return container.isShown();
	}

	/**
	 * 牌槽实现类
	 */
	private class CardSlot {
		private LinearLayout layout;
		private ImageView numberView, suitView;

		public CardSlot(LinearLayout layout) {
			this.layout = layout;
			bindViews();
		}

		private void bindViews() {
			numberView = (ImageView) layout.findViewById(R.id.iv_card_num);
			suitView = (ImageView) layout.findViewById(R.id.iv_card_type);
		}

		/**
		 * An id that PokerEnum does not know sets resource 0, which clears both images and leaves
		 * the slot blank.
		 */
		public void setCard(int cardId) {
			PokerEnum value = PokerEnum.getPokerEnumById(cardId);
			if (value == null) {
				numberView.setImageResource(0);
				suitView.setImageResource(0);
			} else {
				numberView.setImageResource(getCardImageRes(value.num, value.type));
				suitView.setImageResource(getSuitImageRes(value.type));
			}
		}

		/**
		 * Suits 2 and 4 use the black set and all others the red set. For example, number 12 with
		 * suit 3 gives icon_card_r_q.
		 */
		private int getCardImageRes(int number, int suit) {
			boolean isBlack = (suit == 2 || suit == 4);
			int res = 0;
			// Numbers outside 1 to 13 match no case and return 0, which clears the image.
			switch (number) {
			case 1:
				res = isBlack ? R.drawable.icon_card_b_a : R.drawable.icon_card_r_a;
				break;

			case 2:
				res = isBlack ? R.drawable.icon_card_b_2 : R.drawable.icon_card_r_2;
				break;
				
			case 3:
				res = isBlack ? R.drawable.icon_card_b_3 : R.drawable.icon_card_r_3;
				break;

			case 4:
				res = isBlack ? R.drawable.icon_card_b_4 : R.drawable.icon_card_r_4;
				break;

			case 5:
				res = isBlack ? R.drawable.icon_card_b_5 : R.drawable.icon_card_r_5;
				break;

			case 6:
				res = isBlack ? R.drawable.icon_card_b_6 : R.drawable.icon_card_r_6;
				break;

			case 7:
				res = isBlack ? R.drawable.icon_card_b_7 : R.drawable.icon_card_r_7;
				break;

			case 8:
				res = isBlack ? R.drawable.icon_card_b_8 : R.drawable.icon_card_r_8;
				break;

			case 9:
				res = isBlack ? R.drawable.icon_card_b_9 : R.drawable.icon_card_r_9;
				break;

			case 10:
				res = isBlack ? R.drawable.icon_card_b_10 : R.drawable.icon_card_r_10;
				break;

			case 11:
				res = isBlack ? R.drawable.icon_card_b_j : R.drawable.icon_card_r_j;
				break;

			case 12:
				res = isBlack ? R.drawable.icon_card_b_q : R.drawable.icon_card_r_q;
				break;

			case 13:
				res = isBlack ? R.drawable.icon_card_b_k : R.drawable.icon_card_r_k;
				break;
			}
			return res;
		}

		private int getSuitImageRes(int suit) {
			int res = 0;
			// Suit codes 1 to 4 map to diamonds, clubs, hearts and spades. Any other code returns
			// 0.
			switch (suit) {
			case 1:
				res = R.drawable.icon_card_diamonds;// 方块
				break;

			case 2:
				res = R.drawable.icon_card_clubs;// 梅花
				break;

			case 3:
				res = R.drawable.icon_card_hearts;// 红桃
				break;

			case 4:
				res = R.drawable.icon_card_blades;// 黑桃
				break;
			}
			return res;
		}
	}
}
