/*
 * Lays out a nine-item wheel menu and maps touches and rotation angles onto it. setData must run
 * before add, because add reads the centre and the square size. add places the items on a 320-unit
 * grid scaled to width and sets the hub and outer radii. check hit-tests touches in the ring
 * between those radii. getDegree snaps an angle to whole item steps and stores the step in index,
 * which getIndex then reads.
 */
package com.app.sister.bean;

import com.app.sister.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

//轮盘
public class CircleMenu {
    private int width;
    private int height;
    private float cen_x, cen_y;
    private float radius;
    private float radius_max;
    private int index;

    private List<CircleMenuItem> items = new ArrayList<>();
    private float count;

    public void setData(float x, float y, int w) {
        cen_x = x;
        cen_y = y;
        width = w;
        height = width;
    }

    //按宽高比例计算九个菜单项的坐标位置
    public void add(float size, int kind) {
        count = size;
        // Integer division on width: width 640 gives radius 180 and radius_max 320.
        radius = width * 90 / 320;//轮盘角标的半径
        radius_max = width / 2;
        CircleMenuItem item1_home = new CircleMenuItem();
        CircleMenuItem item2_home = new CircleMenuItem();
        CircleMenuItem item3_home = new CircleMenuItem();
        CircleMenuItem item4_home = new CircleMenuItem();
        CircleMenuItem item5_home = new CircleMenuItem();
        CircleMenuItem item6_home = new CircleMenuItem();
        CircleMenuItem item7_home = new CircleMenuItem();
        CircleMenuItem item8_home = new CircleMenuItem();
        CircleMenuItem item9_home = new CircleMenuItem();
        // x is measured from 0, not from cen_x, while each y is shifted by cen_y - height/2 to
        // centre the grid on cen_y; width 640 puts item 1 at x 520.
        item1_home.x =width * 260 / 320;
        item1_home.y = height * 187 / 320 + (cen_y - height / 2);
        item2_home.x =width * 230 / 320;
        item2_home.y = height * 238 / 320 + (cen_y - height / 2);
        item3_home.x =width * 160 / 320;
        item3_home.y = height * 265 / 320 + (cen_y - height / 2);
        item4_home.x =width * 100 / 320;
        item4_home. y = height * 246 / 320 + (cen_y - height / 2);
        item5_home.x =width *60 / 320;
        item5_home.y = height * 185 / 320 + (cen_y - height / 2);
        item6_home.x =width * 66 / 320;
        item6_home.y = height * 117 / 320 + (cen_y - height / 2);
        item7_home.x =width * 121/ 320;
        item7_home.y = height * 65 / 320 + (cen_y - height / 2);
        item8_home.x =width * 194 / 320;
        item8_home.y = height * 63 / 320 + (cen_y - height / 2);
        item9_home.x =width * 252 / 320;
        item9_home.y = height * 113 / 320 + (cen_y - height / 2);
        // Each call appends nine more items; the list is never cleared.
        items.add(item1_home);
        items.add(item2_home);
        items.add(item3_home);
        items.add(item4_home);
        items.add(item5_home);
        items.add(item6_home);
        items.add(item7_home);
        items.add(item8_home);
        items.add(item9_home);
    }

    public List<CircleMenuItem> getItems() {
        return items;
    }

    /**
     * Returns -1 outside the ring. Otherwise it passes the squared distances to the items, in list
     * order, to Util.getMinIndex and returns that result.
     */
    public int check(float x, float y) {
        if (isLegal(x, y)) {
            Vector<Float> data = new Vector<>();
            for (CircleMenuItem item : items) {
                float temp_x = item.x, temp_y = item.y;
                float result = Math.abs(x - temp_x) * Math.abs(x - temp_x) + Math.abs(y - temp_y) * Math.abs(y - temp_y);
                data.add(result);
            }
            return Util.getMinIndex(data);
        }
        return -1;
    }

    //如果在轮盘外面不让转动
    public boolean isLegal(float x, float y) {
        // Inclusive on both radii; with width 640, a touch 200 from the centre passes and one 100
        // away fails.
        float temp = Math.abs(x - cen_x) * Math.abs(x - cen_x) + Math.abs(y - cen_y) * Math.abs(y - cen_y);
        return temp >= radius * radius && temp <= radius_max * radius_max;
    }

    /**
     * i counts steps forward from currIndex to index, wrapping at count, and the result turns the
     * shorter way. With count 9 (40-degree steps), index 2 and currIndex 7 give i 4 and 160. Index
     * 7 and currIndex 2 give i 5 and -160. Equal indexes give 0, and 180 needs an even count.
     */
    public float getRotateDegree(int index, int currIndex) {
        float center = count / 2;
        int i = 0;
        if (index > currIndex)
            i= index - currIndex;
        else if (index < currIndex)
            i= (int) (count - (currIndex - index));
        return i == center ? 180 :
                i < center ? i * (360.0f / count) :
                        i > center ? -(count - i) * (360.0f / count) : 0;
    }

    /**
     * Strictly inside the hub; a point exactly at radius counts as on the ring for isLegal
     * instead.
     */
    public boolean isInCircle(float x, float y) {
        float temp = Math.abs(x - cen_x) * Math.abs(x - cen_x) + Math.abs(y - cen_y) * Math.abs(y - cen_y);
        return temp < radius * radius;
    }

    //循环平均设置角度
    public float getDegree(float data) {
        // count 9 gives 40-degree steps: data 95 rounds to step 2 and returns 80, and data -130
        // rounds to step -3 and returns -120.
        float temp = 360f / count;
        float need = Math.round(data / temp) * temp;
        index = Math.round(data / temp);
        return need;
    }

    public int getIndex(float data) {
        // Reads index from the last getDegree call, and data only supplies the sign. With count 9,
        // step -3 gives 6, a positive step is taken modulo count, and data 0 gives 0.
        int num = (int) (index % count);
        if (data < 0 && num != 0)
            num = (int) (count + num);
        else if (data < 0 && num == 0)
            num = 0;
        else if (!(data > 0))
            num = 0;
        return num;
    }

}
