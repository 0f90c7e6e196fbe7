package obvatia.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/* Stand-in for the ABSSolute class: the conditions (column, operator, value) a generic read must meet. */
public class SelectionCriteria implements Serializable {

    private static final String[] OPERATORS = {"", "=", "<>", "<", ">", "<=", ">="};

    private final List<String> conditions = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public void addCondition(String column, int operator, Object value, int type) {
        conditions.add(column + " " + OPERATORS[operator] + " ?");
        values.add(value);
    }

    public String getWhereClause() {
        return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
    }

    public Object[] getValues() {
        return values.toArray();
    }
}
