/*
 * Checks DBOperation's measure storage and BaseDBOperation's transactions against a database that
 * initDB opens before each test and that is closed after it.
 */
package air.com.jalreza.homedraw.a.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.a.bean.MeasureBean;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DBOperationTest {

    @Before
    public void setUp() {
        BaseDBOperation.initDB();
    }

    @After
    public void tearDown() {
        BaseDBOperation.getInstance().getDB().close();
    }

    private static MeasureBean reading(String distance, String name) {
        MeasureBean bean = new MeasureBean();
        bean.setDistance(distance);
        bean.setName(name);
        return bean;
    }

    @Test
    public void savedReadingsComeBackInSavingOrder() {
        // The list holds exactly these two, in saving order, so each test starts with no stored
        // readings.
        DBOperation.saveMeasureBean(reading("2345", "客厅长"));
        DBOperation.saveMeasureBean(reading("1800", "门宽"));

        List<MeasureBean> list = DBOperation.getMeasureList();
        assertEquals(2, list.size());
        assertEquals("2345", list.get(0).getDistance());
        assertEquals("客厅长", list.get(0).getName());
        assertEquals("1800", list.get(1).getDistance());
        assertEquals("门宽", list.get(1).getName());
    }

    @Test
    public void failedTransactionKeepsNothing() {
        // The callback saves one reading and then throws. The test expects no exception out of
        // executeTransaction and an empty list afterwards, so the save is rolled back and the
        // failure is not passed on.
        BaseDBOperation.getInstance().executeTransaction(new CallBack() {
            @Override
            public void execute() {
                BaseDBOperation.getInstance().save(reading("999", "半途"));
                throw new IllegalStateException("interrupted");
            }
        });
        assertTrue(DBOperation.getMeasureList().isEmpty());
    }
}
