package draladex

import (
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
