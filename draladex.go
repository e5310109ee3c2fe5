package draladex

import (
	"encoding/json"
	"fmt"

	"github.com/gomodule/redigo/redis"
)

const LessonBefore, CourseBefore = 0, 1

var prefix = "draladex:"

func SetRedisKeyPrefix(s string) { prefix = s }

func GetRedisKeyPrefix() string { return prefix }

func key(name string, ids ...int64) string {
	for _, id := range ids {
		name += fmt.Sprint(":", id)
	}
	return prefix + name
}

type MobileCache struct{ conn redis.Conn }

func New(redisAddr string) (*MobileCache, error) {
	conn, err := redis.Dial("tcp", redisAddr)
	if err != nil {
		return nil, err
	}
	return &MobileCache{conn}, nil
}

func (m *MobileCache) Destroy() { m.conn.Close() }

func (m *MobileCache) do(cmd string, args ...any) error {
	_, err := m.conn.Do(cmd, args...)
	return err
}

func (m *MobileCache) hash(k string) (map[string]string, error) {
	return redis.StringMap(m.conn.Do("HGETALL", k))
}

func toJSON(v any, err error) ([]byte, error) {
	if err != nil {
		return nil, err
	}
	return json.Marshal(v)
}

func (m *MobileCache) ParseData(data []byte) error {
	var words []struct {
		CourseID, LanguageID  int64
		PointTypeID, EntityID int64
		Word                  string
	}
	if err := json.Unmarshal(data, &words); err != nil {
		return err
	}
	for _, w := range words {
		m.conn.Send("SADD", key("course"), w.CourseID)
		m.conn.Send("HSET", key("word", w.CourseID, w.LanguageID, w.PointTypeID), w.EntityID, w.Word)
	}
	return m.do("")
}

func (m *MobileCache) GetWordList(u, c, l, p int64) ([]byte, error) {
	words, err := m.hash(key("word", c, l, p))
	if err != nil {
		return nil, err
	}
	learner, err := m.hash(key("learner", u, c, l, p))
	return toJSON([]map[string]string{words, learner}, err)
}

func (m *MobileCache) ChangeLocker(u, c, l, p, e int64, mark bool) error {
	return m.do("HSET", key("learner", u, c, l, p), fmt.Sprint("lock:", e), mark)
}

func (m *MobileCache) Relearn(u, c, l, p, e int64, level, relatively, timeDiff float64) error {
	added, err := redis.Int(m.conn.Do("HSET", key("learner", u, c, l, p), e, fmt.Sprint(level, relatively, timeDiff)))
	if err != nil || added == 0 {
		return err
	}
	m.conn.Send("HINCRBY", key("count", u, c), p, 1)
	return m.do("SADD", key("vocabulary", u), e)
}

func (m *MobileCache) EntityCountList(u, c int64) ([]byte, error) {
	return toJSON(m.hash(key("count", u, c)))
}

func (m *MobileCache) CalcCurrentVocabulary(u int64) (int64, error) {
	return redis.Int64(m.conn.Do("SCARD", key("vocabulary", u)))
}

func (m *MobileCache) SetLearnPoint(u, c, l, p, g, v int64) error {
	return m.do("HSET", key("learn", u, c, l), fmt.Sprint(p, ":", g), v)
}

func (m *MobileCache) SetVideoPoint(u, c, l, g int64, point string) error {
	return m.do("HSET", key("learn", u, c, l), fmt.Sprint("video:", g), point)
}

func (m *MobileCache) GetVideoPoint(u, c, l, g int64) (string, error) {
	point, err := redis.String(m.conn.Do("HGET", key("learn", u, c, l), fmt.Sprint("video:", g)))
	if err == redis.ErrNil {
		err = nil
	}
	return point, err
}

func (m *MobileCache) CourseDetail(u, c, l int64) ([]byte, error) {
	return toJSON(m.hash(key("learn", u, c, l)))
}

func (m *MobileCache) SetLearnedCourseID(u, c, l int64) error {
	return m.do("HSET", key("learned"), c, l)
}

func (m *MobileCache) DelLearnedCourseID(u, c, l int64) error {
	return m.do("HDEL", key("learned"), c)
}

func (m *MobileCache) GetLearnedCourseIDList() ([]byte, error) {
	return toJSON(redis.Int64s(m.conn.Do("HKEYS", key("learned"))))
}

func (m *MobileCache) GameFinished(u, c, l, p, score int64) error {
	k := key("stat", u, c)
	m.conn.Send("HINCRBY", k, "score", score)
	m.conn.Send("HINCRBY", k, fmt.Sprint("score:", p), score)
	return m.do("HINCRBY", k, fmt.Sprint("games:", p), 1)
}

func (m *MobileCache) CalcEfficiency(u, c, component int64) error {
	k := key("stat", u, c)
	v, err := redis.Int64s(m.conn.Do("HMGET", k, fmt.Sprint("score:", component), fmt.Sprint("games:", component)))
	if err != nil || v[1] == 0 {
		return err
	}
	return m.do("HSET", k, fmt.Sprint("efficiency:", component), v[0]/v[1])
}

func (m *MobileCache) StatisticsCenter(u, c int64) ([]byte, error) {
	return toJSON(m.hash(key("stat", u, c)))
}

func (m *MobileCache) CourseSorted(u int64) ([]byte, error) {
	return toJSON(redis.Int64s(m.conn.Do("SORT", key("course"), "BY", key("stat", u)+":*->score", "DESC")))
}
