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
