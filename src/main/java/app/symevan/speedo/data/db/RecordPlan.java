/*
 * Holds one plan entry: an eight-character planId, a value, a type and a completion percentage. It
 * maps the entry to one of the four PLAN_ icon codes. getPlanIcon compares the plan id with a
 * caller-supplied day id as integers, then grades per against the thresholds 90 and 50.
 */
package app.symevan.speedo.data.db;

public class RecordPlan {
    private String planId = "";
    private int val = 0;
    private int type = 0;
    private int per = 0;
    public final static int PLAN_NEXT 		= 1;
    public final static int PLAN_SUCCESS	= 2;
    public final static int PLAN_PLAIN 		= 3;
    public final static int PLAN_FAIL 		= 4;
    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanDay() {
        String value = "";
        // Only an id of exactly eight characters yields its last two characters; anything else
        // gives an empty string.
        if (planId == null || planId.length() != 8) value = "";
        else value = planId.substring(6, 8);
        return value;
    }

    public int getPlanIcon(String currentDay) {
        // This local val shadows the field, so computing the icon never changes what getVal
        // returns.
        int val = PLAN_NEXT;

        int tempVal = 0;
        //다음일정
        if(Integer.parseInt(currentDay) < Integer.parseInt(planId)) {
            val = PLAN_NEXT;
        //오늘일정
        } else if(Integer.parseInt(currentDay) == Integer.parseInt(planId)) {
            // A plan for the same day shows success only at 90 percent or more; below that it
            // still counts as upcoming.
            if(per >= 90) tempVal = PLAN_SUCCESS;
            else tempVal = PLAN_NEXT;
            val = tempVal;
        //이전일정
        } else {
            // Past plans are graded: 95 gives PLAN_SUCCESS, 75 gives PLAN_PLAIN and 30 gives
            // PLAN_FAIL.
            if(per >= 90) tempVal = PLAN_SUCCESS;
            else if(per >= 50) tempVal = PLAN_PLAIN;
            else tempVal = PLAN_FAIL;
            val = tempVal;
        }
        return val;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPer() {
        return per;
    }

    public void setPer(int per) {
        this.per = per;
    }

}
