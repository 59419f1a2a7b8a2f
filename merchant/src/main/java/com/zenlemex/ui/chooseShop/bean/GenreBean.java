package com.zenlemex.ui.chooseShop.bean;

/**
 * EventBus message for the shop genre; MessageFragment subscribes to it.
 */
public class GenreBean {
}
