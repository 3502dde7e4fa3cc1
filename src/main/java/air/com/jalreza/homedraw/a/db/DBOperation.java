/*
 * Static shortcuts for MeasureBean rows on the shared finalDb, usable only after initDB.
 * saveMeasureBean hands its argument to FinalDb without the null check that save makes.
 */
package air.com.jalreza.homedraw.a.db;

import air.com.jalreza.homedraw.a.bean.MeasureBean;

import java.util.List;

public class DBOperation extends BaseDBOperation {
	/*************************************** 测量模块 **********************************************/
	public static void saveMeasureBean(MeasureBean measureBean){
		finalDb.save(measureBean);
	}
	
	public static  List<MeasureBean> getMeasureList(){
            return finalDb.findAll(MeasureBean.class);
	}
}
