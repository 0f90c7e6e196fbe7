package obvatia.proxy;

import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.exceptions.ServerArchipelException;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/* Part of the ABSSolute server stand-in: a manager runs SQL on the stand-in's database over its connection. */
abstract class AbstractMgr {

    protected final Connection connection;

    AbstractMgr(Connection connection) {
        this.connection = connection;
    }

    /* each row as its columns (upper-case label to value) */
    protected List<Map<String, Object>> rows(String sql, Object... values) throws ServerArchipelException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (PreparedStatement statement = prepare(sql, values); ResultSet resultSet = statement.executeQuery()) {
            ResultSetMetaData meta = resultSet.getMetaData();
            while (resultSet.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i), resultSet.getObject(i));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new ServerArchipelException(e);
        }
        return rows;
    }

    /* the first column of the first row, null when there is none */
    protected Object value(String sql, Object... values) throws ServerArchipelException {
        List<Map<String, Object>> rows = rows(sql, values);
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    /* each row as an object of the class */
    protected <T> List<T> query(Class<T> clazz, String sql, Object... values) throws ServerArchipelException {
        List<T> objects = new ArrayList<>();
        for (Map<String, Object> row : rows(sql, values)) {
            objects.add(object(clazz, row));
        }
        return objects;
    }

    /* the row as an object of the class: a column goes into the field of its name, case aside */
    protected <T> T object(Class<T> clazz, Map<String, Object> row) throws ServerArchipelException {
        try {
            T object = clazz.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> column : row.entrySet()) {
                Field field = field(clazz, column.getKey());
                if (field != null && column.getValue() != null) {
                    field.set(object, column.getValue());
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new ServerArchipelException(e);
        }
    }

    protected <T> T first(List<T> objects) {
        return objects.isEmpty() ? null : objects.get(0);
    }

    protected int update(String sql, Object... values) throws ServerArchipelException {
        try (PreparedStatement statement = prepare(sql, values)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new ServerArchipelException(e);
        }
    }

    /* the system user of the condition, with its group */
    protected SysUserProfile readSysUser(String condition, Object... values) throws ServerArchipelException {
        SysUserProfile sysUser = first(query(SysUserProfile.class, "SELECT * FROM sysuser WHERE " + condition, values));
        if (sysUser == null) {
            throw new ServerArchipelException("No such system user");
        }
        sysUser.setUserGroup(first(query(UserGroup.class,
            "SELECT g.* FROM usergroup g JOIN sysuser u ON u.usergroupid = g.id WHERE u.id = ?", sysUser.getID())));
        return sysUser;
    }

    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    private static Field field(Class<?> clazz, String column) {
        for (Class<?> type = clazz; type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase(column)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }
}
