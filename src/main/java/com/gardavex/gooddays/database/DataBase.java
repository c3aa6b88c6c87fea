/*
 * Abstract database whose subclass supplies the DayDao through getDao.
 */
package com.gardavex.gooddays.database;

import k0.w_2;

import w6.DayDao;

public abstract class DataBase extends w_2 {
	public abstract DayDao getDao();
}
